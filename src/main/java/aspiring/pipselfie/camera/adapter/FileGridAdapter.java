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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FileGridAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * The inflater is static, so each new adapter replaces it and all instances share it.
	 */
	private static LayoutInflater inflater = null;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private String[] paths;

	/**
	 * Holds the path of the last cell bound; getView reuses it when paths is null.
	 */
	private String currentPath = null;

	public FileGridAdapter(Activity a, String[] paths) {
		activity = a;

		this.paths = paths;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon)
				.showImageOnFail(R.drawable.icon).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the path; callers index paths themselves.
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

			currentPath = paths[position];
			
			imageLoader.displayImage(Uri.fromFile(new File(currentPath)).toString(), image,
					displayOptions);
		} else {
			imageLoader.displayImage(Uri.fromFile(new File(currentPath)).toString(), image,
					displayOptions);
		}

		return vi;
	}

}
