/*
 * Applies saturation 1.3, contrast 1.05 and brightness +22. It adds 8 more to the green row's
 * offset, matrix[9], for a slight green cast.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Brighter and more saturated, slightly green.
 */
public class FreshFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		float[] matrix = ImageEditor.adjust(1.3f, 1.05f, 22);
		matrix[9] += 8;
		imageEditor.matrix(matrix);
		return imageEditor;
	}
}
