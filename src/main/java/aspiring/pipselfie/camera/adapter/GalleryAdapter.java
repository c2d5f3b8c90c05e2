package aspiring.pipselfie.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import aspiring.pipselfie.camera.R;
import aspiring.pipselfie.camera.utils.AppInstallChecker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GalleryAdapter extends BaseAdapter {

	private final int[] icons = { R.drawable.f1_icon, R.drawable.f2_icon,
			R.drawable.f3_icon, R.drawable.f4_icon, R.drawable.f5_icon,
			R.drawable.f6_icon, R.drawable.f7_icon, R.drawable.f8_icon,
			R.drawable.f9_icon, R.drawable.f10_icon, R.drawable.f11_icon,
			R.drawable.f12_icon, R.drawable.f13_icon, R.drawable.f14_icon,
			R.drawable.f15_icon, R.drawable.f16_icon, R.drawable.f17_icon,
			R.drawable.f18_icon, R.drawable.f19_icon, R.drawable.f20_icon,
			R.drawable.f21_icon, R.drawable.f22_icon, R.drawable.f23_icon,
			R.drawable.f24_icon, R.drawable.f25_icon, R.drawable.f26_icon,
			R.drawable.f27_icon, R.drawable.f28_icon, R.drawable.f29_icon,
			R.drawable.f30_icon, R.drawable.f31_icon, R.drawable.f32_icon,
			R.drawable.f33_icon, R.drawable.f34_icon, R.drawable.f35_icon,
			R.drawable.f36_icon, R.drawable.f37_icon, R.drawable.f38_icon,
			R.drawable.f39_icon, R.drawable.f40_icon, R.drawable.f41_icon,
			R.drawable.f42_icon, R.drawable.f43_icon, R.drawable.f44_icon,
			R.drawable.f45_icon, R.drawable.f46_icon, R.drawable.f47_icon,
			R.drawable.f48_icon, R.drawable.f49_icon, R.drawable.f50_icon,
			R.drawable.f51_icon, R.drawable.f52_icon, R.drawable.f53_icon,
			R.drawable.f54_icon, R.drawable.f55_icon, R.drawable.f56_icon,
			R.drawable.f57_icon, R.drawable.f58_icon, R.drawable.f59_icon,
			R.drawable.f60_icon, R.drawable.f61_icon, };

	/**
	 * Both sizes are computed once in the constructor and converted from dp to pixels by dpToPx.
	 */
	private final int thumbSize;
	private final int padding;
	private Context context;
	private final ImageLoader imageLoader;
	private final DisplayImageOptions displayOptions;
	private final int screenWidth;
	private final int columnSize;

	public GalleryAdapter(Context context, int screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;

		thumbSize = AppInstallChecker.dpToPx(this.context, 70.0F);
		padding = AppInstallChecker.dpToPx(this.context, 3.0F);
		// Example: with getScreenWidthDp at 280, the column is 280 / 7 = 40dp, then converted to
		// pixels for the current density.
		columnSize = AppInstallChecker.dpToPx(this.context,
				(AppInstallChecker.getScreenWidthDp(this.context)) / 7);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon)
				.showImageOnFail(R.drawable.icon).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return icons.length;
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
		// The direct cast works because every view this adapter returns is an ImageView.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null)
			imageView = new ImageView(context);
		// screenWidth is the value passed to the constructor, compared with 320 as given; the
		// narrow branch sizes cells so that seven span the screen width.
		if (screenWidth >= 320) {
			imageView.setLayoutParams(new Gallery.LayoutParams(thumbSize,
					thumbSize));
		} else {
			imageView.setLayoutParams(new Gallery.LayoutParams(columnSize,
					columnSize));
		}
		// The bottom padding is zero, so only the top and sides get the 3dp gap.
		imageView.setPadding(padding, padding, padding, 0);

		String uri = "drawable://" + icons[position];
		imageLoader.displayImage(uri, imageView, displayOptions);
		
		return imageView;
	}

}
