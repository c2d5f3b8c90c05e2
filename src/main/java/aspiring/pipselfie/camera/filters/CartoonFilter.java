package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Flattened, posterized colours with dark outlines. */
public class CartoonFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		e.blend(e.blur(e.pixels, 1), ImageEditor.NORMAL, 1, null);
		int[] l = e.luminance(), q = new int[256], p;
		for (int i = 0; i < 256; i++) q[i] = Math.min(255, i / 48 * 48 + 24);
		e.matrix(ImageEditor.adjust(1.4f, 1, 0));
		e.curves(q, q, q);
		p = e.pixels;
		int w = e.width, h = e.height;
		for (int y = 0, i = 0; y < h; y++)
			for (int x = 0; x < w; x++, i++) {
				int gx = l[i - x + Math.min(x + 1, w - 1)] - l[i - x + Math.max(x - 1, 0)];
				int gy = l[Math.min(y + 1, h - 1) * w + x] - l[Math.max(y - 1, 0) * w + x];
				if (Math.abs(gx) + Math.abs(gy) > 40) p[i] = p[i] & 0xff000000 | 0x1a1a1a;
			}
		return e;
	}
}
