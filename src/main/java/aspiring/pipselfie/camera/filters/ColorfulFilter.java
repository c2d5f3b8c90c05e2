package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Strongly saturated, punchier colours. */
public class ColorfulFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		e.matrix(ImageEditor.adjust(1.9f, 1.15f, 0));
		return e;
	}
}
