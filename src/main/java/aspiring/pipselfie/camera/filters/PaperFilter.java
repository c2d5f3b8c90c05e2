/*
 * Multiplies in grey grain at 80%. Seed 42 gives the same grain on every run. Then it applies
 * saturation 0.5, contrast 0.85 and brightness 20, with red +12 and blue -12 for a cream tint.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

import java.util.Random;

/**
 * Picture printed on grainy, cream-colored paper (fixed-seed noise).
 */
public class PaperFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		Random random = new Random(42);
		int[] grain = new int[imageEditor.pixels.length];
		for (int i = 0; i < grain.length; i++) {
			// nextInt(76) yields 0-75, so grey runs 180-255. Multiplying by 0x010101 copies it
			// into all three channels.
			grain[i] = 0xff000000 | (180 + random.nextInt(76)) * 0x010101;
		}
		imageEditor.blend(grain, ImageEditor.MULTIPLY, .8f, null);
		float[] matrix = ImageEditor.adjust(.5f, .85f, 20);
		matrix[4] += 12;
		matrix[14] -= 12;
		imageEditor.matrix(matrix);
		return imageEditor;
	}
}
