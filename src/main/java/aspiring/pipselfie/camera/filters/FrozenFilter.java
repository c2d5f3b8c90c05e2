package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Icy blue: bright areas become frost white-blue, the rest a blue-tinted grey. */
public class FrozenFilter implements EffectFilter {
	private final float level;

	public FrozenFilter(float level) {
		this.level = level;
	}

	public ImageEditor apply(ImageEditor e) {
		int t = ImageEditor.clamp(Math.round(255 - level * 4));
		int[] r = new int[256], g = new int[256], b = new int[256];
		for (int i = 0; i < 256; i++) {
			boolean f = i > t;
			r[i] = f ? 200 + i / 8 : i * 3 / 4;
			g[i] = f ? 225 + i / 10 : i * 7 / 8;
			b[i] = f ? 255 : Math.min(255, i + 40);
		}
		e.matrix(ImageEditor.adjust(0, 1, 0));
		e.curves(r, g, b);
		return e;
	}
}
