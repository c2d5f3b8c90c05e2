package aspiring.pipselfie.camera.imaging;

import android.graphics.Bitmap;

import java.util.Arrays;

/** Holds a photo's ARGB pixels and the shared pixel operations the effect filters are built from. */
public class ImageEditor {
	public static final int NORMAL = 0, SCREEN = 1, MULTIPLY = 2;

	/** Moves an output pixel's coordinates p = {x, y} to the source point it samples. */
	public interface Mapper {
		void map(float[] p);
	}

	public Bitmap sourceBitmap, resultBitmap;
	public final int width, height;
	public int[] pixels;

	public ImageEditor(Bitmap source) {
		sourceBitmap = source;
		width = source.getWidth();
		height = source.getHeight();
		pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	public void render() {
		resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	public Bitmap getBitmap() {
		if (resultBitmap == null) render();
		return resultBitmap;
	}

	public static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	public static int lum(int c) {
		return ((c >> 16 & 255) * 77 + (c >> 8 & 255) * 150 + (c & 255) * 29) >> 8;
	}

	/** Blur radius of about 1/div of the longer side. */
	public int radius(int div) {
		return Math.max(1, Math.max(width, height) / div);
	}

	/** 4x5 matrix (saturation s, contrast c around 128, brightness b) for {@link #matrix}. */
	public static float[] adjust(float s, float c, float b) {
		float[] m = new float[20], w = {.299f, .587f, .114f};
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) m[i * 5 + j] = c * ((1 - s) * w[j] + (i == j ? s : 0));
			m[i * 5 + 4] = 128 * (1 - c) + b;
		}
		m[18] = 1;
		return m;
	}

	/** Applies the RGB rows of a 4x5 colour matrix; alpha is kept. */
	public void matrix(float... m) {
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i], r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
			pixels[i] = p & 0xff000000 | row(m, 0, r, g, b) << 16 | row(m, 5, r, g, b) << 8 | row(m, 10, r, g, b);
		}
	}

	private static int row(float[] m, int o, int r, int g, int b) {
		return clamp(Math.round(m[o] * r + m[o + 1] * g + m[o + 2] * b + m[o + 4]));
	}

	/** Per-channel lookup tables of 256 entries. */
	public void curves(int[] r, int[] g, int[] b) {
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = p & 0xff000000 | r[p >> 16 & 255] << 16 | g[p >> 8 & 255] << 8 | b[p & 255];
		}
	}

	public int[] luminance() {
		int[] l = new int[pixels.length];
		for (int i = 0; i < l.length; i++) l[i] = lum(pixels[i]);
		return l;
	}

	/** Separable sliding-window box blur of src, edges repeated; returns a new array. */
	public int[] blur(int[] src, int r) {
		r = Math.min(r, Math.max(width, height));
		int[] tmp = new int[src.length], out = new int[src.length];
		pass(src, tmp, width, height, 1, width, r);
		pass(tmp, out, height, width, width, 1, r);
		return out;
	}

	private static void pass(int[] in, int[] out, int n, int lines, int step, int lineStep, int r) {
		int d = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int o = l * lineStep;
			long[] s = new long[4];
			for (int i = -r; i <= r; i++) add(s, in[o + Math.min(Math.max(i, 0), n - 1) * step], 1);
			for (int i = 0; i < n; i++) {
				out[o + i * step] = (int) (s[0] / d << 24 | s[1] / d << 16 | s[2] / d << 8 | s[3] / d);
				add(s, in[o + Math.min(i + r + 1, n - 1) * step], 1);
				add(s, in[o + Math.max(i - r, 0) * step], -1);
			}
		}
	}

	private static void add(long[] s, int c, int k) {
		for (int j = 0; j < 4; j++) s[j] += k * (c >>> 24 - 8 * j & 255);
	}

	/** Blends layer (using its alpha) onto the pixels at alpha, times weights w[i] if given. */
	public void blend(int[] layer, int mode, float alpha, float[] w) {
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i], q = layer[i], o = p & 0xff000000;
			float a = alpha * (q >>> 24) / 255f * (w == null ? 1 : w[i]);
			for (int s = 0; s < 24; s += 8) {
				int x = p >> s & 255, y = q >> s & 255;
				int t = mode == SCREEN ? 255 - (255 - x) * (255 - y) / 255 : mode == MULTIPLY ? x * y / 255 : y;
				o |= clamp(Math.round(x + (t - x) * a)) << s;
			}
			pixels[i] = o;
		}
	}

	/** Per pixel 0 inside the inner fraction of the centre-to-corner distance, rising to 1 at the corners. */
	public float[] radial(float inner) {
		float[] d = new float[pixels.length];
		float cx = width / 2f, cy = height / 2f, max = (float) Math.sqrt(cx * cx + cy * cy);
		for (int y = 0, i = 0; y < height; y++)
			for (int x = 0; x < width; x++, i++) {
				float dx = x + .5f - cx, dy = y + .5f - cy;
				float t = Math.max(0, ((float) Math.sqrt(dx * dx + dy * dy) / max - inner) / (1 - inner));
				d[i] = t * t;
			}
		return d;
	}

	/** Darkens towards the corners by up to strength. */
	public void vignette(float strength, float inner) {
		int[] black = new int[pixels.length];
		Arrays.fill(black, 0xff000000);
		blend(black, NORMAL, strength, radial(inner));
	}

	/** Each output pixel is sampled (bilinear) from the source point the mapper gives. */
	public void remap(Mapper m) {
		int[] out = new int[pixels.length];
		float[] p = new float[2];
		for (int y = 0, i = 0; y < height; y++)
			for (int x = 0; x < width; x++, i++) {
				p[0] = x;
				p[1] = y;
				m.map(p);
				float fx = Math.min(Math.max(p[0], 0), width - 1), fy = Math.min(Math.max(p[1], 0), height - 1);
				int x0 = (int) fx, x1 = Math.min(x0 + 1, width - 1), y0 = (int) fy * width;
				int y1 = Math.min((int) fy + 1, height - 1) * width;
				out[i] = mix(mix(pixels[y0 + x0], pixels[y0 + x1], fx - x0), mix(pixels[y1 + x0], pixels[y1 + x1], fx - x0), fy - (int) fy);
			}
		pixels = out;
	}

	private static int mix(int c, int d, float t) {
		int o = 0;
		for (int s = 0; s < 32; s += 8) {
			int x = c >>> s & 255;
			o |= Math.round(x + ((d >>> s & 255) - x) * t) << s;
		}
		return o;
	}
}
