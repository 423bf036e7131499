/*
 * Writes a bitmap to a file in the given format and quality.
 */
package com.valsanor.worddraw.crop;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	/**
	 * Writes bitmap to path. The folder must already exist; a failure is only logged.
	 */
	public static void saveBitmap(String path, Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
		// Try-with-resources closes the stream even if compress throws. A missing folder shows up
		// as FileNotFoundException and is only logged.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(format, quality, out);
		} catch (IOException e) {
			Log.e(TAG, "save bitmap failed: " + path, e);
		}
	}
}
