package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Luminance tinted toward the given RGB color, with a little of the original color kept.
 */
public class ElegantFilter implements EffectFilter {

	private final int color;

	public ElegantFilter(int color) {
		this.color = color;
	}

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		float[] matrix = ImageEditor.adjust(0, 1, 0);
		for (int channel = 0; channel < 3; channel++) {
			float tint = .7f * (.55f + .45f * (color >> 16 - 8 * channel & 255) / 255f);
			for (int j = 0; j < 3; j++) {
				matrix[channel * 5 + j] *= tint;
			}
			// Adds back some of the channel's own value (the matrix diagonal).
			matrix[channel * 6] += .3f;
		}
		imageEditor.matrix(matrix);
		return imageEditor;
	}
}
