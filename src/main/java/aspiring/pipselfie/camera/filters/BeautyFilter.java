package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Smooths skin: blurred where it differs little from the original, edges kept, slightly brightened. */
public class BeautyFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		int[] p = e.pixels, b = e.blur(p, e.radius(100) + 1);
		float[] w = new float[p.length];
		for (int i = 0; i < p.length; i++) w[i] = Math.max(0, 1 - Math.abs(ImageEditor.lum(p[i]) - ImageEditor.lum(b[i])) / 24f);
		e.blend(b, ImageEditor.NORMAL, .9f, w);
		e.matrix(ImageEditor.adjust(1, 1, 14));
		return e;
	}
}
