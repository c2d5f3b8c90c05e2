/*
 * Binds a list of sticker categories to drawer rows. Each row is inflated from one layout or
 * reused, then filled with the category's icon and title, and with its counter only when the
 * category asks for one. The list is held by reference rather than copied, so the adapter reads
 * whatever is in that same list at bind time.
 */
package aspiring.pipselfie.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aspiring.pipselfie.camera.R;
import aspiring.pipselfie.camera.customviews.StickerCategory;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<StickerCategory> items;

	public DrawerAdapter(Context context, ArrayList<StickerCategory> items) {
		this.context = context;
		this.items = items;		
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a category only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only for a new row; a recycled convertView already holds the three
		// child views looked up below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.drawer_list_item, null);
		}
		
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

		imgIcon.setImageResource(items.get(position).getIcon());		
		txtTitle.setText(items.get(position).getTitle());
		// displaying count
		// check whether it set visible or not
		if (items.get(position).isCounterVisible()) {
			txtCount.setText(items.get(position).getCount());
			// VISIBLE has to be set again here because a recycled row may have been hidden with
			// GONE for an earlier category.
			txtCount.setVisibility(View.VISIBLE);
		} else {
			// hide the counter view
			txtCount.setVisibility(View.GONE);
		}

		return convertView;
	}
}
