/*
 * Shows a grid of square sticker thumbnails whose drawables are found by name at bind time.
 * Position p loads the drawable named prefix followed by p + 1, resolved through
 * Resources.getIdentifier and displayed by the shared Universal Image Loader. The caller supplies
 * the prefix, the sticker count and the cell width, which is also used as the height.
 */
package aspiring.pipselfie.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import aspiring.pipselfie.camera.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StickerAdapter extends BaseAdapter {

	private Context context;
	int width, height;

	private String prefix;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int count;

	public StickerAdapter(Context context, int width, String prefix, int count) {
		// The cast requires an Activity, and getView relies on that again to reach
		// getLayoutInflater.
		this.context = (Activity) context;
		this.width = width;
		this.height = width;
		this.prefix = prefix;
		this.count = count;
		
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon)
				.showImageOnFail(R.drawable.icon).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_grid_stickers, null);
			RelativeLayout stickerRelative = (RelativeLayout) convertView
					.findViewById(R.id.sticker_row);
			// Layout params are set only when a row is first inflated; recycled rows keep this
			// size, which is the same for every cell.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					width, height);
			stickerRelative.setLayoutParams(param);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// sticker drawables are named prefix1, prefix2, ...
		String currentImage = prefix + (position + 1);

		// getIdentifier returns 0 when no drawable has that name, so count must not exceed the
		// stickers that exist under the prefix; for example, position 0 with prefix "star" looks
		// up star1.
		int stickerId = context.getResources().getIdentifier(currentImage,
				"drawable", context.getPackageName());

		String uri = "drawable://" + stickerId;
		imageLoader.displayImage(uri, holder.icon,
				displayOptions);

		return convertView;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		ImageView icon;
	}

}
