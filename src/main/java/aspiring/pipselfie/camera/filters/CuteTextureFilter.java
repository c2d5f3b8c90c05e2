package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/** Pink polka dots on size-pixel tiles, blended at strength/255. */
public class CuteTextureFilter implements EffectFilter {
	private final int size, strength;

	public CuteTextureFilter(int size, int strength) {
		this.size = Math.max(2, size);
		this.strength = strength;
	}

	public ImageEditor apply(ImageEditor e) {
		int[] dots = new int[e.pixels.length];
		float c = size / 2f, r = size * size / 9f;
		for (int i = 0; i < dots.length; i++) {
			int x = i % e.width, y = i / e.width;
			float dx = (x + y / size % 2 * size / 2) % size + .5f - c, dy = y % size + .5f - c;
			if (dx * dx + dy * dy <= r) dots[i] = 0xffff7eb9;
		}
		e.blend(dots, ImageEditor.NORMAL, strength / 255f, null);
		return e;
	}
}
