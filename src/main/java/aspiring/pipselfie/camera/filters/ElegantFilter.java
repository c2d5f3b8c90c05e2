package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Luminance tinted toward the given RGB colour, with a little of the original colour kept. */
public class ElegantFilter implements EffectFilter {
	private final int colour;

	public ElegantFilter(int colour) {
		this.colour = colour;
	}

	public ImageEditor apply(ImageEditor e) {
		float[] m = ImageEditor.adjust(0, 1, 0);
		for (int c = 0; c < 3; c++) {
			float k = .7f * (.55f + .45f * (colour >> 16 - 8 * c & 255) / 255f);
			for (int j = 0; j < 3; j++) m[c * 5 + j] *= k;
			m[c * 6] += .3f;
		}
		e.matrix(m);
		return e;
	}
}
