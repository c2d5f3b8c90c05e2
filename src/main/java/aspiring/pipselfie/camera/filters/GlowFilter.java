package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Blurred highlights screened back over the picture. */
public class GlowFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		int[] orig = e.pixels.clone(), h = new int[256];
		for (int i = 128; i < 256; i++) h[i] = (i - 128) * 2;
		e.curves(h, h, h);
		int[] glow = e.blur(e.pixels, e.radius(35));
		e.pixels = orig;
		e.blend(glow, ImageEditor.SCREEN, 1, null);
		return e;
	}
}
