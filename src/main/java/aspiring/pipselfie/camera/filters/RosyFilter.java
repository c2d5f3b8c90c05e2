/*
 * Applies saturation 1.1, then shifts the matrix offsets: red +30, green -6, blue +16.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Warm pink tint.
 */
public class RosyFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		float[] matrix = ImageEditor.adjust(1.1f, 1, 0);
		matrix[4] += 30;
		matrix[9] -= 6;
		matrix[14] += 16;
		imageEditor.matrix(matrix);
		return imageEditor;
	}
}
