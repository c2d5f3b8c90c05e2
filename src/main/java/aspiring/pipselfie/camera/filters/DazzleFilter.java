package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Star sparkles at the brightest spots: count stars, rays a*width long, core radius b*ray. */
public class DazzleFilter implements EffectFilter {
	private final int count;
	private final float a, b;

	public DazzleFilter(int count, float a, float b) {
		this.count = count;
		this.a = a;
		this.b = b;
	}

	public ImageEditor apply(ImageEditor e) {
		int w = e.width, h = e.height, g = Math.max(2, (int) Math.ceil(Math.sqrt(count * 3))), n = g * g;
		int[] l = e.luminance(), best = new int[n], pos = new int[n], stars = new int[l.length];
		java.util.Arrays.fill(best, -1);
		for (int y = 0, i = 0; y < h; y++)
			for (int x = 0; x < w; x++, i++) {
				int c = y * g / h * g + x * g / w;
				if (l[i] > best[c]) {
					best[c] = l[i];
					pos[c] = i;
				}
			}
		float len = Math.max(2, a * w), core = Math.max(1, b * len);
		int r = (int) len;
		for (int k = 0; k < count; k++) {
			int m = 0;
			for (int c = 1; c < n; c++) if (best[c] > best[m]) m = c;
			if (best[m] < 0) break;
			best[m] = -1;
			int px = pos[m] % w, py = pos[m] / w;
			for (int dy = -r; dy <= r; dy++)
				for (int dx = -r; dx <= r; dx++) {
					int x = px + dx, y = py + dy, ax = Math.abs(dx), ay = Math.abs(dy);
					if (x < 0 || y < 0 || x >= w || y >= h) continue;
					float v = core * core / (dx * dx + dy * dy + 1);
					if (ay == 0) v += 1 - ax / len;
					if (ax == 0) v += 1 - ay / len;
					if (ax == ay) v += Math.max(0, .6f - ax * 1.2f / len);
					int o = Math.round(Math.min(1, v) * 255), j = y * w + x;
					if (o > stars[j] >>> 24) stars[j] = o << 24 | 0xffffff;
				}
		}
		e.blend(stars, ImageEditor.SCREEN, 1, null);
		return e;
	}
}
