package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Bright, soft pastel look with a light lavender-pink cast.
 */
public class CuteFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		float[] matrix = ImageEditor.adjust(.75f, .75f, 45);
		matrix[4] += 10;
		matrix[14] += 20;
		imageEditor.matrix(matrix);
		return imageEditor;
	}
}
