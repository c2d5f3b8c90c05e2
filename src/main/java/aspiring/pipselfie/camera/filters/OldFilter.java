/*
 * A sepia matrix sets each channel to a weighted sum of RGB plus offsets 25, 20 and 10, which lift
 * the blacks. A vignette then darkens corners by up to 40% beyond 30% of the center-to-corner
 * distance.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Faded sepia photograph with a light vignette.
 */
public class OldFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		imageEditor.matrix(.295f, .577f, .142f, 0, 25,
				.262f, .515f, .126f, 0, 20,
				.204f, .4f, .098f, 0, 10,
				0, 0, 0, 1, 0);
		imageEditor.vignette(.4f, .3f);
		return imageEditor;
	}
}
