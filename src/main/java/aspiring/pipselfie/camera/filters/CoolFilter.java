package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Blue tone curves: the preset offsets scaled by strength and interpolated into lookup tables.
 */
public class CoolFilter implements EffectFilter {

	/**
	 * One table of 256 entries each for red, green and blue.
	 */
	private final int[][] lookupTables = new int[3][256];

	/**
	 * preset holds, per channel, the offsets at control points 0, 64, 128, 192 and 255 (see
	 * {@link FilterPresets}).
	 */
	public CoolFilter(float strength, int[][] preset) {
		for (int channel = 0; channel < 3; channel++) {
			for (int i = 0; i < 256; i++) {
				int segment = Math.min(i / 64, 3);
				int low = segment * 64;
				int high = segment == 3 ? 255 : low + 64;
				float offset = preset[channel][segment]
						+ (preset[channel][segment + 1] - preset[channel][segment]) * (i - low)
						/ (float) (high - low);
				lookupTables[channel][i] = ImageEditor.clamp(Math.round(i + offset * strength));
			}
		}
	}

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		imageEditor.curves(lookupTables[0], lookupTables[1], lookupTables[2]);
		return imageEditor;
	}
}
