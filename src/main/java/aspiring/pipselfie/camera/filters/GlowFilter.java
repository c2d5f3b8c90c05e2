/*
 * Builds a highlight image and blurs it at about 1/35 of the longer side. The original pixels are
 * then restored and the blur is screened over them. curves rewrites pixels in place, so the
 * original must be cloned first.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Blurred highlights screened back over the picture.
 */
public class GlowFilter implements EffectFilter {

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		int[] original = imageEditor.pixels.clone();
		int[] highlightCurve = new int[256];
		for (int i = 128; i < 256; i++) {
			// Values below 128 stay 0, and 128-255 stretch to 0-254, so only highlights glow.
			highlightCurve[i] = (i - 128) * 2;
		}
		imageEditor.curves(highlightCurve, highlightCurve, highlightCurve);
		int[] glow = imageEditor.blur(imageEditor.pixels, imageEditor.radius(35));
		imageEditor.pixels = original;
		imageEditor.blend(glow, ImageEditor.SCREEN, 1, null);
		return imageEditor;
	}
}
