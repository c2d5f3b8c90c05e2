package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Warm pink tint. */
public class RosyFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		float[] m = ImageEditor.adjust(1.1f, 1, 0);
		m[4] += 30;
		m[9] -= 6;
		m[14] += 16;
		e.matrix(m);
		return e;
	}
}
