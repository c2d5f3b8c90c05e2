/*
 * Each output pixel inside a circle of half the shorter side samples from a point pulled toward
 * the center, which enlarges the middle. Pixels outside the circle stay in place.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Bulges the middle of the picture out like a fisheye.
 */
public class FunnyFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		final float centerX = (imageEditor.width - 1) / 2f;
		final float centerY = (imageEditor.height - 1) / 2f;
		final float radius = Math.max(1, Math.min(imageEditor.width, imageEditor.height) / 2f);
		imageEditor.remap(new ImageEditor.Mapper() {

			@Override
			public void map(float[] point) {
				float dx = point[0] - centerX;
				float dy = point[1] - centerY;
				float closeness = 1 - (float) Math.sqrt(dx * dx + dy * dy) / radius;
				if (closeness > 0) {
					// Example: at half the radius, closeness is 0.5 and the factor is 1 - 0.5·0.25
					// = 0.875. At the center the factor is 0.5, and at the rim it is 1, so the
					// edge is seamless.
					point[0] = centerX + dx * (1 - .5f * closeness * closeness);
					point[1] = centerY + dy * (1 - .5f * closeness * closeness);
				}
			}
		});
		return imageEditor;
	}
}
