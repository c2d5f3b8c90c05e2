package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Pink polka dots on size-pixel tiles, blended at strength/255.
 */
public class CuteTextureFilter implements EffectFilter {

	private final int size;
	private final int strength;

	public CuteTextureFilter(int size, int strength) {
		this.size = size;
		this.strength = strength;
	}

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		int[] dots = new int[imageEditor.pixels.length];
		float center = size / 2f;
		float radiusSquared = size * size / 9f;
		for (int i = 0; i < dots.length; i++) {
			int pixelX = i % imageEditor.width;
			int pixelY = i / imageEditor.width;
			// Every other row of tiles is shifted by half a tile.
			float dx = (pixelX + pixelY / size % 2 * size / 2) % size + .5f - center;
			float dy = pixelY % size + .5f - center;
			if (dx * dx + dy * dy <= radiusSquared) {
				dots[i] = 0xffff7eb9;
			}
		}
		imageEditor.blend(dots, ImageEditor.NORMAL, strength / 255f, null);
		return imageEditor;
	}
}
