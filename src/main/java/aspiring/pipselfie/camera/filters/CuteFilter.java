package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Bright, soft pastel look with a light lavender-pink cast. */
public class CuteFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		float[] m = ImageEditor.adjust(.75f, .75f, 45);
		m[4] += 10;
		m[14] += 20;
		e.matrix(m);
		return e;
	}
}
