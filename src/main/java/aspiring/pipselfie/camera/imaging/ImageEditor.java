package aspiring.pipselfie.camera.imaging;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Holds a photo's ARGB pixels and the shared pixel operations the effect filters are built from.
 */
public class ImageEditor {

	public static final int NORMAL = 0;
	public static final int SCREEN = 1;
	public static final int MULTIPLY = 2;

	/**
	 * Moves an output pixel's coordinates point = {x, y} to the source point it samples.
	 */
	public interface Mapper {
		void map(float[] point);
	}

	public Bitmap sourceBitmap;
	public Bitmap resultBitmap;
	public final int width;
	public final int height;
	public int[] pixels;

	/**
	 * Copies the pixels of source; the bitmap itself is not changed.
	 */
	public ImageEditor(Bitmap source) {
		sourceBitmap = source;
		width = source.getWidth();
		height = source.getHeight();
		pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * Writes the current pixels into a new ARGB_8888 resultBitmap.
	 */
	public void render() {
		resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * Returns resultBitmap, rendering it first if that has not been done yet.
	 */
	public Bitmap getBitmap() {
		if (resultBitmap == null) {
			render();
		}
		return resultBitmap;
	}

	/**
	 * Limits value to the channel range 0 to 255.
	 */
	public static int clamp(int value) {
		if (value < 0) {
			return 0;
		} else if (value > 255) {
			return 255;
		} else {
			return value;
		}
	}

	/**
	 * Luminance 0 to 255 of an ARGB color, from integer weights 77, 150 and 29 out of 256.
	 */
	public static int lum(int color) {
		return ((color >> 16 & 255) * 77 + (color >> 8 & 255) * 150 + (color & 255) * 29) >> 8;
	}

	/**
	 * Blur radius of about 1/divisor of the longer side.
	 */
	public int radius(int divisor) {
		return Math.max(1, Math.max(width, height) / divisor);
	}

	/**
	 * 4x5 matrix (saturation, contrast around 128, brightness) for {@link #matrix}.
	 */
	public static float[] adjust(float saturation, float contrast, float brightness) {
		float[] matrix = new float[20];
		float[] weights = {.299f, .587f, .114f};
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				matrix[i * 5 + j] = contrast
						* ((1 - saturation) * weights[j] + (i == j ? saturation : 0));
			}
			matrix[i * 5 + 4] = 128 * (1 - contrast) + brightness;
		}
		return matrix;
	}

	/**
	 * Applies the RGB rows of a 4x5 color matrix; alpha is kept.
	 */
	public void matrix(float... colorMatrix) {
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int red = pixel >> 16 & 255;
			int green = pixel >> 8 & 255;
			int blue = pixel & 255;
			pixels[i] = pixel & 0xff000000 | row(colorMatrix, 0, red, green, blue) << 16
					| row(colorMatrix, 5, red, green, blue) << 8
					| row(colorMatrix, 10, red, green, blue);
		}
	}

	/**
	 * One output channel: the matrix row starting at offset applied to red, green and blue.
	 */
	private static int row(float[] colorMatrix, int offset, int red, int green, int blue) {
		return clamp(Math.round(colorMatrix[offset] * red + colorMatrix[offset + 1] * green
				+ colorMatrix[offset + 2] * blue + colorMatrix[offset + 4]));
	}

	/**
	 * Per-channel lookup tables of 256 entries.
	 */
	public void curves(int[] redTable, int[] greenTable, int[] blueTable) {
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			pixels[i] = pixel & 0xff000000 | redTable[pixel >> 16 & 255] << 16
					| greenTable[pixel >> 8 & 255] << 8 | blueTable[pixel & 255];
		}
	}

	/**
	 * The {@link #lum} of every pixel, in a new array.
	 */
	public int[] luminance() {
		int[] luminance = new int[pixels.length];
		for (int i = 0; i < luminance.length; i++) {
			luminance[i] = lum(pixels[i]);
		}
		return luminance;
	}

	/**
	 * Separable sliding-window box blur of source, edges repeated; returns a new array.
	 */
	public int[] blur(int[] source, int radius) {
		radius = Math.min(radius, Math.max(width, height));
		int[] rowsBlurred = new int[source.length];
		int[] output = new int[source.length];
		pass(source, rowsBlurred, width, height, 1, width, radius);
		pass(rowsBlurred, output, height, width, width, 1, radius);
		return output;
	}

	/**
	 * Box blurs input into output along the given number of lines, each length pixels long, with
	 * pixels step apart within a line and lines lineStep apart.
	 */
	private static void pass(int[] input, int[] output, int length, int lines, int step,
			int lineStep, int radius) {
		int windowSize = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int offset = line * lineStep;
			long[] sums = new long[4];
			for (int i = -radius; i <= radius; i++) {
				add(sums, input[offset + Math.min(Math.max(i, 0), length - 1) * step], 1);
			}
			for (int i = 0; i < length; i++) {
				output[offset + i * step] = (int) (sums[0] / windowSize << 24
						| sums[1] / windowSize << 16 | sums[2] / windowSize << 8
						| sums[3] / windowSize);
				add(sums, input[offset + Math.min(i + radius + 1, length - 1) * step], 1);
				add(sums, input[offset + Math.max(i - radius, 0) * step], -1);
			}
		}
	}

	/**
	 * Adds the A, R, G and B channels of color, times sign, to sums[0] to sums[3].
	 */
	private static void add(long[] sums, int color, int sign) {
		for (int j = 0; j < 4; j++) {
			sums[j] += sign * (color >>> 24 - 8 * j & 255);
		}
	}

	/**
	 * Blends layer (using its alpha) onto the pixels at alpha, times weights[i] if given.
	 */
	public void blend(int[] layer, int mode, float alpha, float[] weights) {
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int layerPixel = layer[i];
			int output = pixel & 0xff000000;
			float opacity = alpha * (layerPixel >>> 24) / 255f * (weights == null ? 1 : weights[i]);
			for (int shift = 0; shift < 24; shift += 8) {
				int base = pixel >> shift & 255;
				int top = layerPixel >> shift & 255;
				int target;
				if (mode == SCREEN) {
					target = 255 - (255 - base) * (255 - top) / 255;
				} else if (mode == MULTIPLY) {
					target = base * top / 255;
				} else {
					target = top;
				}
				output |= clamp(Math.round(base + (target - base) * opacity)) << shift;
			}
			pixels[i] = output;
		}
	}

	/**
	 * Per pixel 0 inside the inner fraction of the center-to-corner distance, rising to 1 at the
	 * corners.
	 */
	public float[] radial(float inner) {
		float[] weights = new float[pixels.length];
		float centerX = width / 2f;
		float centerY = height / 2f;
		float maxDistance = (float) Math.sqrt(centerX * centerX + centerY * centerY);
		int i = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++, i++) {
				float dx = x + .5f - centerX;
				float dy = y + .5f - centerY;
				float falloff = Math.max(0,
						((float) Math.sqrt(dx * dx + dy * dy) / maxDistance - inner) / (1 - inner));
				weights[i] = falloff * falloff;
			}
		}
		return weights;
	}

	/**
	 * Darkens towards the corners by up to strength.
	 */
	public void vignette(float strength, float inner) {
		int[] black = new int[pixels.length];
		Arrays.fill(black, 0xff000000);
		blend(black, NORMAL, strength, radial(inner));
	}

	/**
	 * Each output pixel is sampled (bilinear) from the source point the mapper gives.
	 */
	public void remap(Mapper mapper) {
		int[] output = new int[pixels.length];
		float[] point = new float[2];
		int i = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++, i++) {
				point[0] = x;
				point[1] = y;
				mapper.map(point);
				float sourceX = Math.min(Math.max(point[0], 0), width - 1);
				float sourceY = Math.min(Math.max(point[1], 0), height - 1);
				int left = (int) sourceX;
				int right = Math.min(left + 1, width - 1);
				int topRow = (int) sourceY * width;
				int bottomRow = Math.min((int) sourceY + 1, height - 1) * width;
				output[i] = mix(mix(pixels[topRow + left], pixels[topRow + right], sourceX - left),
						mix(pixels[bottomRow + left], pixels[bottomRow + right], sourceX - left),
						sourceY - (int) sourceY);
			}
		}
		pixels = output;
	}

	/**
	 * Interpolates each of the four channels from one color to another by fraction, rounded.
	 */
	private static int mix(int from, int to, float fraction) {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int start = from >>> shift & 255;
			result |= Math.round(start + ((to >>> shift & 255) - start) * fraction) << shift;
		}
		return result;
	}
}
