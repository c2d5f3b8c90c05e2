package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Mirrors one half onto the other: 1 left onto right, 2 right onto left, 3 top onto bottom, 4
 * bottom onto top.
 */
public class MirrorFilter implements EffectFilter {

	private final int mode;

	public MirrorFilter(int mode) {
		this.mode = mode;
	}

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		// axis 0 mirrors along x, axis 1 along y; length is the picture's size along that axis.
		final int axis = mode > 2 ? 1 : 0;
		final int length = axis == 0 ? imageEditor.width : imageEditor.height;
		imageEditor.remap(new ImageEditor.Mapper() {

			@Override
			public void map(float[] point) {
				if ((mode % 2 == 1) == (point[axis] >= length / 2)) {
					point[axis] = length - 1 - point[axis];
				}
			}
		});
		return imageEditor;
	}
}
