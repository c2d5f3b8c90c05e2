/*
 * Screens a blur of radius about 1/60 of the longer side at 50% and adds red +22 and blue +8. A
 * vignette then darkens corners by up to 75% beyond 35% of the center-to-corner distance.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Warm pink soft light with a dark rim.
 */
public class RomanticFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		imageEditor.blend(imageEditor.blur(imageEditor.pixels, imageEditor.radius(60)),
				ImageEditor.SCREEN, .5f, null);
		float[] matrix = ImageEditor.adjust(1, 1, 0);
		matrix[4] += 22;
		matrix[14] += 8;
		imageEditor.matrix(matrix);
		imageEditor.vignette(.75f, .35f);
		return imageEditor;
	}
}
