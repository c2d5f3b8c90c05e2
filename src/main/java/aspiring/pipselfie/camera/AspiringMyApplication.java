package aspiring.pipselfie.camera;

import android.app.Application;
import android.content.Context;

import com.b.a.a;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

public class AspiringMyApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		AspiringMyApplication.initImageLoader(getApplicationContext());
        new a.a_2().a(false).a(this, getResources().getString(R.string.flurry_api_key));
	}
	
	/**
	 * Runs once per process, before any activity, so image loading is configured before first use.
	 */
	public static void initImageLoader(Context context) {
		e_2 config = new e_2.a(context).a().a(2097152).b(13).b().c();
		d_2.a().a(config);
	}

}
