package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Blue tone curves: the preset offsets scaled by strength and interpolated into lookup tables. */
public class CoolFilter implements EffectFilter {
	private final int[][] lut = new int[3][256];

	public CoolFilter(float strength, int[][] preset) {
		for (int c = 0; c < 3; c++)
			for (int i = 0; i < 256; i++) {
				int s = Math.min(i / 64, 3), lo = s * 64, hi = s == 3 ? 255 : lo + 64;
				float off = preset[c][s] + (preset[c][s + 1] - preset[c][s]) * (i - lo) / (float) (hi - lo);
				lut[c][i] = ImageEditor.clamp(Math.round(i + off * strength));
			}
	}

	public ImageEditor apply(ImageEditor e) {
		e.curves(lut[0], lut[1], lut[2]);
		return e;
	}
}
