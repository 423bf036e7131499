/*
 * Runs pixel filters and sets the wallpaper. contrast and boxBlurFilter each wrap their pixel work
 * in a PixelFilter and hand it to filter. filter copies the source pixels into an array, lets the
 * PixelFilter change them in place on a new thread, then builds a fresh bitmap from the array for
 * the listener. The listener is called on the worker thread, so a caller that touches views must
 * switch threads itself. Because each call starts its own thread, results of two calls can arrive
 * in either order.
 */
package com.valsanor.worddraw;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * Photo filters for the sliders. Each filter runs on its own thread, leaves src unchanged and
 * calls onResult on that thread with a new ARGB_8888 bitmap.
 *
 * Slider ranges: sbDuiBi (contrast) max 100, progress 50 = unchanged. sbMongHu (blur) progress
 * is the blur radius in pixels, 0 = unchanged; max 20 is a good range.
 */
public class ImageEditUtils {

	private static final String TAG = "ImageEditUtils";

	/**
	 * Created lazily by getInstance; the synchronized method keeps two threads from making two
	 * instances.
	 */
	private static ImageEditUtils sInstance;

	public interface OnResultListener {
		void onResult(Bitmap bitmap);
	}

	public static synchronized ImageEditUtils getInstance() {
		if (sInstance == null) {
			sInstance = new ImageEditUtils();
		}
		return sInstance;
	}

	/** Changes the pixels of a w x h picture in place. */
	private interface PixelFilter {
		void apply(int[] pixels, int w, int h);
	}

	/** Runs the filter on a copy of src's pixels on its own thread and hands the new bitmap to l. */
	private void filter(final Bitmap src, final PixelFilter filter, final OnResultListener l) {
		// A new thread per call, with no queue or cancel; every started filter runs to the end and
		// calls l.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int w = src.getWidth();
				int h = src.getHeight();
				int[] pixels = new int[w * h];
				// Stride w fills the array row by row, so pixel (x, y) is at y * w + x, the layout
				// both filters expect.
				src.getPixels(pixels, 0, w, 0, 0, w, h);
				filter.apply(pixels, w, h);
				// The bitmap is built from the changed array, so src's own pixels are never
				// written.
				l.onResult(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
			}
		}).start();
	}

	/**
	 * Stretches R, G and B away from mid grey 128 by progress / 50: 0 gives flat grey, 50 leaves
	 * the picture as it is and 100 doubles the contrast. Alpha is kept.
	 */
	public void contrast(Bitmap src, final int progress, OnResultListener l) {
		filter(src, new PixelFilter() {
			@Override
			public void apply(int[] pixels, int w, int h) {
				// For example, progress 100 gives factor 2: 200 maps to 128 + 72 * 2 = 272,
				// clamped to 255, and 100 maps to 72.
				float factor = progress / 50f;
				// A 256-entry table works out each channel value once, rather than three times per
				// pixel.
				int[] table = new int[256];
				for (int v = 0; v < 256; v++) {
					table[v] = clamp(Math.round(128 + (v - 128) * factor));
				}
				for (int i = 0; i < pixels.length; i++) {
					int c = pixels[i];
					// The mask keeps alpha, and R, G and B each go through the same table.
					pixels[i] = (c & 0xff000000) | (table[(c >> 16) & 0xff] << 16)
							| (table[(c >> 8) & 0xff] << 8) | table[c & 0xff];
				}
			}
		}, l);
	}

	/**
	 * Box blur with radius = progress: every pixel becomes the average of the square around it,
	 * clipped at the edges, per channel including alpha. 0 gives an unchanged copy.
	 */
	public void boxBlurFilter(Bitmap src, final int progress, OnResultListener l) {
		filter(src, new PixelFilter() {
			@Override
			public void apply(int[] pixels, int w, int h) {
				// A bigger radius than the picture covers the same pixels.
				int radius = Math.min(Math.max(progress, 0), Math.max(w, h));
				if (radius > 0) {
					// Each pass blurs the rows and writes them as columns, so two passes blur
					// both ways and end in the original layout.
					int[] turned = new int[w * h];
					// The second pass swaps w and h, because turned is laid out h x w.
					blurRowsTurned(pixels, turned, w, h, radius);
					blurRowsTurned(turned, pixels, h, w, radius);
				}
			}
		}, l);
	}

	/**
	 * Averages every row of in (w x h) over [x - r, x + r] with running sums and writes pixel
	 * (x, y) to out[x * h + y], so out is the h x w turned picture.
	 */
	private static void blurRowsTurned(int[] in, int[] out, int w, int h, int r) {
		// Sums of the window's alpha, red, green and blue, and its pixel count last.
		int[] sums = new int[5];
		// sums holds the window of the current row and starts empty for each row.
		for (int y = 0; y < h; y++) {
			int row = y * w;
			Arrays.fill(sums, 0);
			// The first window, for x = 0, is clipped on the left, so it holds only pixels 0..r,
			// or fewer if the row is shorter.
			for (int i = 0; i <= Math.min(r, w - 1); i++) {
				add(sums, in[row + i], 1);
			}
			for (int x = 0; x < w; x++) {
				// The count is never 0, because every window holds at least pixel x, so the
				// division is safe. With r = 1 the count goes 2, 3, 3, ..., 2 along a row.
				int n = sums[4];
				int pixel = 0;
				for (int k = 0; k < 4; k++) {
					// Adding n / 2 rounds to the nearest value: red sums 0 + 0 + 255 over 3 pixels
					// give (255 + 1) / 3 = 85. k runs alpha, red, green, blue, so the shifts
					// rebuild ARGB order.
					pixel = pixel << 8 | (sums[k] + n / 2) / n;
				}
				out[x * h + y] = pixel;
				// Move the window one pixel right.
				if (x + r + 1 < w) {
					// The next window, for x + 1, is [x + 1 - r, x + 1 + r], so its new right
					// pixel is added if it exists.
					add(sums, in[row + x + r + 1], 1);
				}
				if (x - r >= 0) {
					// Pixel x - r leaves the window as it moves. For x < r the left edge is still
					// clipped and nothing is removed.
					add(sums, in[row + x - r], -1);
				}
			}
		}
	}

	/** Adds (sign 1) or takes away (sign -1) pixel c's channels and count from the window sums. */
	private static void add(int[] sums, int c, int sign) {
		for (int k = 0; k < 4; k++) {
			// The unsigned shift keeps alpha (k = 0, shift 24) from being sign-extended before the
			// mask.
			sums[k] += sign * ((c >>> (24 - 8 * k)) & 0xff);
		}
		sums[4] += sign;
	}

	private static int clamp(int v) {
		// Keeps a channel value in 0..255. Contrast needs this because factors above 1 overshoot.
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	/**
	 * Needs the SET_WALLPAPER permission. A null bitmap, e.g. a failed save, is only logged.
	 */
	public static void setWallpaper(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			Log.e(TAG, "setWallpaper: no bitmap");
			return;
		}
		// A WallpaperManager IOException is caught and logged, so the caller gets no signal that
		// it failed.
		try {
			WallpaperManager.getInstance(context).setBitmap(bitmap);
		} catch (IOException e) {
			Log.e(TAG, "setWallpaper failed", e);
		}
	}
}
