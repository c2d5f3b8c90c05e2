/*
 * Softens with a radius-1 blur and captures luminance. Then it boosts saturation 1.4, posterizes
 * each channel into bands, and paints dark grey wherever the softened luminance gradient exceeds
 * 40.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Flattened, posterized colors with dark outlines.
 */
public class CartoonFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		imageEditor.blend(imageEditor.blur(imageEditor.pixels, 1), ImageEditor.NORMAL, 1, null);
		// Outlines are found on the luminance of the softened picture, before posterizing.
		int[] luminance = imageEditor.luminance();
		int[] levels = new int[256];
		for (int i = 0; i < 256; i++) {
			// Each band of 48 values maps to its middle: 0-47 gives 24, 48-95 gives 72, and
			// 240-255 gives 264, which is capped at 255.
			levels[i] = Math.min(255, i / 48 * 48 + 24);
		}
		imageEditor.matrix(ImageEditor.adjust(1.4f, 1, 0));
		imageEditor.curves(levels, levels, levels);
		int[] pixels = imageEditor.pixels;
		int width = imageEditor.width;
		int height = imageEditor.height;
		int i = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++, i++) {
				// Central differences are clamped at the borders; i - x is the index where the
				// current row starts.
				int gradientX = luminance[i - x + Math.min(x + 1, width - 1)]
						- luminance[i - x + Math.max(x - 1, 0)];
				int gradientY = luminance[Math.min(y + 1, height - 1) * width + x]
						- luminance[Math.max(y - 1, 0) * width + x];
				if (Math.abs(gradientX) + Math.abs(gradientY) > 40) {
					// Alpha is kept while RGB becomes the dark grey 0x1a1a1a.
					pixels[i] = pixels[i] & 0xff000000 | 0x1a1a1a;
				}
			}
		}
		return imageEditor;
	}
}
