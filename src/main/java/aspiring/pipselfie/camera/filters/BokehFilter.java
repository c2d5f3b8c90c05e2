package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Sharp centre with blur growing toward the edges. */
public class BokehFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		int r = e.radius(30) + 1;
		e.blend(e.blur(e.blur(e.pixels, r), r), ImageEditor.NORMAL, 1, e.radial(.15f));
		return e;
	}
}
