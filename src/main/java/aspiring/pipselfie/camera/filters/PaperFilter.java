package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Picture printed on grainy, cream-coloured paper (fixed-seed noise). */
public class PaperFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		java.util.Random rnd = new java.util.Random(42);
		int[] g = new int[e.pixels.length];
		for (int i = 0; i < g.length; i++) g[i] = 0xff000000 | (180 + rnd.nextInt(76)) * 0x010101;
		e.blend(g, ImageEditor.MULTIPLY, .8f, null);
		float[] m = ImageEditor.adjust(.5f, .85f, 20);
		m[4] += 12;
		m[14] -= 12;
		e.matrix(m);
		return e;
	}
}
