package aspiring.pipselfie.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aspiring.pipselfie.camera.R;

import com.c.a.b.c_2;
import com.c.a.b.d_2;

import java.io.File;

/**
 * Grid of image files given by path. getCount needs paths to be non-null.
 */
public class FileGridAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Static, so every instance shares one inflater and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;

	private d_2 imageLoader;
	private c_2 displayOptions;

	private String[] paths;

	/**
	 * Holds the path of the most recently bound row. It is shared across rows and not per
	 * position.
	 */
	private String currentPath = null;

	public FileGridAdapter(Activity a, String[] paths) {
		activity = a;

		this.paths = paths;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = d_2.a();
		displayOptions = new c_2.a().a(R.drawable.icon)
				.b(R.drawable.icon).a(true).b(true)
				.a(Bitmap.Config.RGB_565).a();

	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.grid_pipcamera, null);

		ImageView image = (ImageView) vi.findViewById(R.id.image);

		if (paths != null) {
			BitmapFactory.decodeFile(paths[position]);

			// The path is kept so the else branch can use it when paths is null.
			currentPath = paths[position];
			
			imageLoader.a(Uri.fromFile(new File(currentPath)).toString(), image,
					displayOptions);
		} else {
			imageLoader.a(Uri.fromFile(new File(currentPath)).toString(), image,
					displayOptions);
		}

		return vi;
	}

}
