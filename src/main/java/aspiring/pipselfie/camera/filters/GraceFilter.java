package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Soft focus with low contrast. */
public class GraceFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		e.blend(e.blur(e.pixels, e.radius(120)), ImageEditor.NORMAL, .6f, null);
		e.matrix(ImageEditor.adjust(.85f, .7f, 8));
		return e;
	}
}
