package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Mirrors one half onto the other: 1 left onto right, 2 right onto left, 3 top onto bottom, 4 bottom onto top. */
public class MirrorFilter implements EffectFilter {
	private final int mode;

	public MirrorFilter(int mode) {
		this.mode = mode;
	}

	public ImageEditor apply(ImageEditor e) {
		final int a = mode > 2 ? 1 : 0, n = a == 0 ? e.width : e.height;
		e.remap(new ImageEditor.Mapper() {
			public void map(float[] p) {
				if ((mode % 2 == 1) == (p[a] >= n / 2)) p[a] = n - 1 - p[a];
			}
		});
		return e;
	}
}
