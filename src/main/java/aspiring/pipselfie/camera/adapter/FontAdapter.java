/*
 * Lists font samples. Each row is inflated once and keeps its TextView in a ViewHolder tag. On
 * each bind, a typeface is loaded from the app's assets by file name and the word "Hello" is shown
 * in it. The row count is the length of fontFiles, so a new font needs its file under assets and
 * its name here.
 */
package aspiring.pipselfie.camera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aspiring.pipselfie.camera.R;

public class FontAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * Each entry is an asset path passed to Typeface.createFromAsset, so spelling, spaces and case
	 * must match the asset file exactly; the index is the row position.
	 */
	private final String[] fontFiles = { "brannbollfet.ttf",
			"cheri.ttf", "chinrg.ttf", "floralie.ttf",
			"handsean.ttf", "josheoriginal.ttf",
			"korean_calligraphy.ttf", "simplelife.ttf" ,
			"Akronim-Regular.ttf", "Colored Crayons.ttf", "Drift___.ttf" , 
			"Hot Chocolate Latte.ttf", 
			"LittleLordFontleroyNF.ttf", 
			"MysteryQuest-Regular.ttf" , 
			"SnackerComic_PerosnalUseOnly.ttf", 
			"waltograph42.otf" };

	private final String[] fontNames = { "baby blocks", "batman",
			"brannbollfet", "calphi", "caviar dreams", "cheri", "chinrg",
			"floralie", "gisele", "good foot", "hand letter", "hand writing",
			"hand sean", "i hate cs", "jester", "joshe", "korean calligraphy",
			"lucky penny", "ott trial", "simple life", "tabitha",
			"wildflowers n wings" };

	public FontAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return fontFiles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, which also indexes fontFiles.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.effect_photo_list_item_icon_text, null);

			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.fontTextType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new Typeface is created from the asset on every bind, including when a recycled row
		// scrolls back into view.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				fontFiles[position]);
		holder.textView.setTypeface(tf);
		holder.textView.setText("Hello");

		return convertView;
	}

	public static final class ViewHolder {
		TextView textView;
	}

}
