package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Brighter and more saturated, slightly green. */
public class FreshFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		float[] m = ImageEditor.adjust(1.3f, 1.05f, 22);
		m[9] += 8;
		e.matrix(m);
		return e;
	}
}
