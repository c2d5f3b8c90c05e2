/*
 * One color matrix raises saturation to 1.9 and contrast to 1.15 around 128, with no brightness
 * offset.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Strongly saturated, punchier colors.
 */
public class ColorfulFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		imageEditor.matrix(ImageEditor.adjust(1.9f, 1.15f, 0));
		return imageEditor;
	}
}
