/*
 * Offers a strip of filter previews. Each cell shows a fixed drawable from previewIcons, while a
 * parallel list built in the constructor pairs each EffectFilter with a label, and getItem hands
 * that filter back. The icon array sets the cell count at 21 and the filter list holds 20 entries.
 * getItem returns null for any position at or past the list's size, so callers have to handle
 * null. Cells reuse their views through a ViewHolder kept in each view's tag.
 */
package aspiring.pipselfie.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aspiring.pipselfie.camera.R;
import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.filters.BeautyFilter;
import aspiring.pipselfie.camera.filters.BlackWhiteFilter;
import aspiring.pipselfie.camera.filters.BokehFilter;
import aspiring.pipselfie.camera.filters.CartoonFilter;
import aspiring.pipselfie.camera.filters.ColorfulFilter;
import aspiring.pipselfie.camera.filters.CoolFilter;
import aspiring.pipselfie.camera.filters.CuteFilter;
import aspiring.pipselfie.camera.filters.CuteTextureFilter;
import aspiring.pipselfie.camera.filters.DazzleFilter;
import aspiring.pipselfie.camera.filters.ElegantFilter;
import aspiring.pipselfie.camera.filters.FilterPresets;
import aspiring.pipselfie.camera.filters.FreshFilter;
import aspiring.pipselfie.camera.filters.FrozenFilter;
import aspiring.pipselfie.camera.filters.FunnyFilter;
import aspiring.pipselfie.camera.filters.GlowFilter;
import aspiring.pipselfie.camera.filters.GraceFilter;
import aspiring.pipselfie.camera.filters.MirrorFilter;
import aspiring.pipselfie.camera.filters.OldFilter;
import aspiring.pipselfie.camera.filters.PaperFilter;
import aspiring.pipselfie.camera.filters.RomanticFilter;
import aspiring.pipselfie.camera.filters.RosyFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

	/**
	 * Order matters: getView picks the icon by position, so an entry's index is the cell it
	 * appears in, and the array's length is what getCount reports.
	 */
	private static final int[] previewIcons = {R.drawable.none,
			R.drawable.rosy, R.drawable.cute, R.drawable.grace,
			R.drawable.old, R.drawable.paper, R.drawable.elegant,
			R.drawable.cool, R.drawable.fresh, R.drawable.mirror,
			R.drawable.dazzing, R.drawable.cutetexture,
			R.drawable.frozen, R.drawable.black_white, R.drawable.cartoon,
			R.drawable.beauty, R.drawable.colorful, R.drawable.glow,
			R.drawable.bokeh, R.drawable.romantic, R.drawable.funny};

	private List<FilterItem> filters;

	private Context context;

	/**
	 * The context has to be an Activity, because getView casts it to reach getLayoutInflater; any
	 * other Context fails with ClassCastException on the first inflate.
	 */
	public FilterAdapter(Context context) {
		this.context = context;

		// Each filter is created once here, and getItem returns the same instance every time, so
		// any state a filter keeps is shared across selections. List order sets which position
		// maps to which filter.
		filters = new ArrayList<FilterItem>();
		filters.add(new FilterItem(new RosyFilter(), "ZorvanRosy"));
		filters.add(new FilterItem(new CuteFilter(), "cute"));
		filters.add(new FilterItem(new GraceFilter(), "ZorvanGrace"));
		filters.add(new FilterItem(new OldFilter(), "old"));
		filters.add(new FilterItem(new PaperFilter(), "paper"));
		filters.add(new FilterItem(new ElegantFilter(0xff0000), "ZorvanElegant"));
		filters.add(new FilterItem(new CoolFilter(5f, FilterPresets.coolPreset()), "cool"));
		filters.add(new FilterItem(new FreshFilter(), "ZorvanFresh"));
		filters.add(new FilterItem(new MirrorFilter(3), "ZorvanMirror"));
		filters.add(new FilterItem(new DazzleFilter(10, .1f, .1f), "ZorvanDazzing"));
		filters.add(new FilterItem(new CuteTextureFilter(16, 100), "cuteTexture"));
		filters.add(new FilterItem(new FrozenFilter(20f), "ZorvanFrozen"));
		filters.add(new FilterItem(new BlackWhiteFilter(), "Black & white"));
		filters.add(new FilterItem(new CartoonFilter(), "cartoon"));
		filters.add(new FilterItem(new BeautyFilter(), "ZorvanBeauty"));
		filters.add(new FilterItem(new ColorfulFilter(), "Colorfull"));
		filters.add(new FilterItem(new GlowFilter(), "ZorvanZorvanGlow"));
		filters.add(new FilterItem(new BokehFilter(), "ZorvanBokeh"));
		filters.add(new FilterItem(new RomanticFilter(), "ZorvanRomantic"));
		filters.add(new FilterItem(new FunnyFilter(), "FunnyZorvan"));

	}

	@Override
	public int getCount() {
		return previewIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// Example: position 19 returns the FunnyFilter at the end of the list; position 20, the
		// last cell, returns null because 20 is not below filters.size().
		return (position < filters.size()) ? filters.get(position).effect
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_gallery_image_layout, parent, false);
			holder = new ViewHolder();
			holder.previewView = (ImageView) convertView
					.findViewById(R.id.gallery_image_preview_item);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so no findViewById is needed.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.previewView.setImageResource(previewIcons[position]);

		return convertView;
	}

	/**
	 * Pairs a filter with its display label; getItem hands out only the effect.
	 */
	private class FilterItem {
		public EffectFilter effect;
		public String name;

		public FilterItem(EffectFilter effect, String name) {
			this.effect = effect;
			this.name = name;
		}
	}

	private class ViewHolder {
		private ImageView previewView;
	}
}
