package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Warm pink soft light with a dark rim. */
public class RomanticFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		e.blend(e.blur(e.pixels, e.radius(60)), ImageEditor.SCREEN, .5f, null);
		float[] m = ImageEditor.adjust(1, 1, 0);
		m[4] += 22;
		m[14] += 8;
		e.matrix(m);
		e.vignette(.75f, .35f);
		return e;
	}
}
