package aspiring.pipselfie.camera.filters;

/**
 * Preset data for filters: curve offsets per channel at control points 0, 64, 128, 192, 255.
 */
public class FilterPresets {

	/**
	 * Cool tone: red lowered, blue raised, strongest in the mid-tones.
	 */
	public static int[][] coolPreset() {
		return new int[][] {{0, -4, -5, -3, 0}, {0, -1, 0, 1, 0}, {2, 5, 6, 4, 0}};
	}
}
