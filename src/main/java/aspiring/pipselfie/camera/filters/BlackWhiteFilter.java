/*
 * Saturation 0 gives every channel the same weighted sum of RGB, which is grey, and contrast 1.1
 * stretches values around 128.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Greyscale with a touch of extra contrast.
 */
public class BlackWhiteFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		imageEditor.matrix(ImageEditor.adjust(0, 1.1f, 0));
		return imageEditor;
	}
}
