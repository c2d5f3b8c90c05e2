package aspiring.pipselfie.camera.filter;

import aspiring.pipselfie.camera.imaging.ImageEditor;

/** A photo effect that transforms the pixels held by an ImageEditor. */
public interface EffectFilter {
	ImageEditor apply(ImageEditor editor);
}
