/*
 * Blurs with a radius of about 1/100 of the longer side plus 1. Each pixel is weighted by how
 * close its luminance is to the blurred luminance. The blurred image is blended in at 0.9 times
 * that weight, then a color matrix adds 14 brightness.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Smooths skin: blurred where it differs little from the original, edges kept, slightly
 * brightened.
 */
public class BeautyFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		int[] pixels = imageEditor.pixels;
		int[] blurred = imageEditor.blur(pixels, imageEditor.radius(100) + 1);
		float[] weights = new float[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			// The weight falls linearly to 0 at a luminance difference of 24. A difference of 6
			// gives 0.75, and 24 or more gives 0, so sharp edges keep their original pixels.
			weights[i] = Math.max(0,
					1 - Math.abs(ImageEditor.lum(pixels[i]) - ImageEditor.lum(blurred[i])) / 24f);
		}
		imageEditor.blend(blurred, ImageEditor.NORMAL, .9f, weights);
		imageEditor.matrix(ImageEditor.adjust(1, 1, 14));
		return imageEditor;
	}
}
