/*
 * Splits the picture into a gridSize by gridSize grid and records each cell's brightest pixel.
 * Stars go on up to count of those cells, brightest first. Each star writes white pixels into a
 * layer whose alpha combines a core glow, horizontal and vertical rays, and shorter diagonal rays.
 * Where stars overlap, the higher alpha wins. The layer is then screened over the picture.
 */
package aspiring.pipselfie.camera.filters;

import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;

import java.util.Arrays;

/**
 * Star sparkles at the brightest spots: count stars, rays rayLengthRatio*width long, core radius
 * coreRatio*ray length.
 */
public class DazzleFilter implements EffectFilter {

	private final int count;
	private final float rayLengthRatio;
	private final float coreRatio;

	public DazzleFilter(int count, float rayLengthRatio, float coreRatio) {
		this.count = count;
		this.rayLengthRatio = rayLengthRatio;
		this.coreRatio = coreRatio;
	}

	@Override
	public ImageEditor apply(ImageEditor imageEditor) {
		int width = imageEditor.width;
		int height = imageEditor.height;
		// There are at least 3 times count cells, so stars spread across the picture. Example:
		// count 5 gives ceil(sqrt 15) = 4, which is 16 cells.
		int gridSize = Math.max(2, (int) Math.ceil(Math.sqrt(count * 3)));
		int cellCount = gridSize * gridSize;
		int[] luminance = imageEditor.luminance();
		int[] best = new int[cellCount];
		int[] positions = new int[cellCount];
		int[] stars = new int[luminance.length];
		// -1 is below any luminance, so each cell takes its first pixel. The same value later
		// marks a cell as used.
		Arrays.fill(best, -1);

		// The brightest pixel of each cell of a gridSize x gridSize grid.
		int i = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++, i++) {
				// Integer scaling puts the cell row and column in 0 to gridSize-1.
				int cell = y * gridSize / height * gridSize + x * gridSize / width;
				if (luminance[i] > best[cell]) {
					best[cell] = luminance[i];
					positions[cell] = i;
				}
			}
		}

		float rayLength = Math.max(2, rayLengthRatio * width);
		float core = Math.max(1, coreRatio * rayLength);
		int reach = (int) rayLength;
		// Stars go on the brightest cells first; a used cell is marked -1.
		for (int star = 0; star < count; star++) {
			int brightest = 0;
			for (int cell = 1; cell < cellCount; cell++) {
				if (best[cell] > best[brightest]) {
					brightest = cell;
				}
			}
			// Every cell has been used, which happens when count exceeds cellCount, so no more
			// stars are placed.
			if (best[brightest] < 0) {
				break;
			}
			best[brightest] = -1;
			int starX = positions[brightest] % width;
			int starY = positions[brightest] / width;
			for (int dy = -reach; dy <= reach; dy++) {
				for (int dx = -reach; dx <= reach; dx++) {
					int pixelX = starX + dx;
					int pixelY = starY + dy;
					int distanceX = Math.abs(dx);
					int distanceY = Math.abs(dy);
					if (pixelX < 0 || pixelY < 0 || pixelX >= width || pixelY >= height) {
						continue;
					}
					// The core glow is core² at the center. With core 3 that is 9, capped later to
					// 1, and it halves where dx²+dy²+1 equals 2·core².
					float intensity = core * core / (dx * dx + dy * dy + 1);
					if (distanceY == 0) {
						intensity += 1 - distanceX / rayLength;
					}
					if (distanceX == 0) {
						intensity += 1 - distanceY / rayLength;
					}
					if (distanceX == distanceY) {
						// Diagonal rays start at 0.6 and fade to zero at half the ray length.
						intensity += Math.max(0, .6f - distanceX * 1.2f / rayLength);
					}
					int opacity = Math.round(Math.min(1, intensity) * 255);
					int index = pixelY * width + pixelX;
					// A pixel keeps the strongest alpha of any star that reaches it.
					if (opacity > stars[index] >>> 24) {
						stars[index] = opacity << 24 | 0xffffff;
					}
				}
			}
		}
		imageEditor.blend(stars, ImageEditor.SCREEN, 1, null);
		return imageEditor;
	}
}
