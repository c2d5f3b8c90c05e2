package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Bulges the middle of the picture out like a fisheye. */
public class FunnyFilter implements EffectFilter {
	public ImageEditor apply(ImageEditor e) {
		final float cx = (e.width - 1) / 2f, cy = (e.height - 1) / 2f, r = Math.max(1, Math.min(e.width, e.height) / 2f);
		e.remap(new ImageEditor.Mapper() {
			public void map(float[] p) {
				float dx = p[0] - cx, dy = p[1] - cy, t = 1 - (float) Math.sqrt(dx * dx + dy * dy) / r;
				if (t > 0) {
					p[0] = cx + dx * (1 - .5f * t * t);
					p[1] = cy + dy * (1 - .5f * t * t);
				}
			}
		});
		return e;
	}
}
