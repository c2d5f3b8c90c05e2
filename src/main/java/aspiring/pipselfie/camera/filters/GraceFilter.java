/*
 * Blends a blur of radius about 1/120 of the longer side at 60%. Then it applies saturation 0.85,
 * contrast 0.7 around 128 and brightness +8.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Soft focus with low contrast.
 */
public class GraceFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		imageEditor.blend(imageEditor.blur(imageEditor.pixels, imageEditor.radius(120)),
				ImageEditor.NORMAL, .6f, null);
		imageEditor.matrix(ImageEditor.adjust(.85f, .7f, 8));
		return imageEditor;
	}
}
