/*
 * Initializes process-wide services when the application starts: the shared Universal Image Loader
 * instance and the Flurry agent, with its logging turned off.
 */
package aspiring.pipselfie.camera;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class AspiringMyApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		AspiringMyApplication.initImageLoader(getApplicationContext());
        new FlurryAgent.Builder().withLogEnabled(false).build(this, getResources().getString(R.string.flurry_api_key));
	}
	
	/**
	 * Configures the singleton loader; one decoded size is cached in memory per image, and LIFO
	 * order serves the newest display requests first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2097152).memoryCacheSizePercentage(13).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

}
