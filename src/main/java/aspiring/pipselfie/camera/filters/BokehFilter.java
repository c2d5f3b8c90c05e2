/*
 * Blurs twice at a radius of about 1/30 of the longer side plus 1. The result is blended by radial
 * weights, which are zero within 15% of the center-to-corner distance and reach full at the
 * corners.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Sharp center with blur growing toward the edges.
 */
public class BokehFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		int radius = imageEditor.radius(30) + 1;
		int[] blurred = imageEditor.blur(imageEditor.blur(imageEditor.pixels, radius), radius);
		imageEditor.blend(blurred, ImageEditor.NORMAL, 1, imageEditor.radial(.15f));
		return imageEditor;
	}
}
