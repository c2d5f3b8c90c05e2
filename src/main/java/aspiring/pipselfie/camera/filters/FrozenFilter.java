package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

/**
 * Icy blue: bright areas become frost white-blue, the rest a blue-tinted grey.
 */
public class FrozenFilter implements EffectFilter {

	private final float level;

	/**
	 * Each unit of level lowers the frost threshold by 4 from 255.
	 */
	public FrozenFilter(float level) {
		this.level = level;
	}

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		int threshold = ImageEditor.clamp(Math.round(255 - level * 4));
		int[] redTable = new int[256];
		int[] greenTable = new int[256];
		int[] blueTable = new int[256];
		for (int i = 0; i < 256; i++) {
			boolean frosted = i > threshold;
			redTable[i] = frosted ? 200 + i / 8 : i * 3 / 4;
			greenTable[i] = frosted ? 225 + i / 10 : i * 7 / 8;
			blueTable[i] = frosted ? 255 : Math.min(255, i + 40);
		}
		imageEditor.matrix(ImageEditor.adjust(0, 1, 0));
		imageEditor.curves(redTable, greenTable, blueTable);
		return imageEditor;
	}
}
