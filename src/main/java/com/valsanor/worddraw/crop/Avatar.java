/*
 * Gallery and camera picking for the editors. openPhoto and openCamera start a request with their
 * request code. onPhotoForResult decodes whatever came back, then shape cuts or scales it to the
 * size given at construction, and the callback receives the result. A camera shot goes through a
 * fixed file on external storage, so both the start and the result sides share getCameraFile.
 */
package com.valsanor.worddraw.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture from the gallery or the camera and hands it back cut to the output size. The
 * activity starts a pick with openPhoto or openCamera and passes every onActivityResult to
 * onPhotoForResult.
 */
public class Avatar {

	/**
	 * The caller must pass these codes unchanged from onActivityResult; onPhotoForResult ignores
	 * any other code.
	 */
	public static final int REQUEST_PHOTO = 1001;
	public static final int REQUEST_CAMERA = 1002;

	private static final String TAG = "Avatar";

	public interface OnAvatarCallBack {
		/**
		 * bitmap and path are both null when nothing usable came back, for example a cancelled
		 * pick.
		 */
		void avatarData(Bitmap bitmap, String path);
	}

	private Activity activity;
	private int outputX, outputY;
	private boolean cut;

	/**
	 * With cut true the centre of the picture is cut to the outputX:outputY shape and scaled to
	 * exactly outputX x outputY. With cut false the whole picture is scaled to fit inside that
	 * size.
	 */
	public Avatar(Activity activity, int outputX, int outputY, boolean cut) {
		this.activity = activity;
		this.outputX = outputX;
		this.outputY = outputY;
		this.cut = cut;
	}

	// 从相册选择
	public void openPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PHOTO);
	}

	// 拍照
	public void openCamera() {
		File file = getCameraFile();
		// Creates DCIM/Camera if it is missing, so the camera has somewhere to write. The result
		// is not checked.
		file.getParentFile().mkdirs();
		// An old shot is removed first, so an empty result is seen as a cancelled camera.
		if (file.exists()) {
			file.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its picture to this file instead of returning it in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Other request codes are ignored and get no callback. The camera data intent is not used,
	 * because the shot is written to the fixed camera file.
	 */
	public void onPhotoForResult(int requestCode, Intent data, OnAvatarCallBack callback) {
		Bitmap source = null;
		String path = null;
		if (requestCode == REQUEST_PHOTO) {
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				// For the gallery, path is the Uri text, not a file path as it is for the camera.
				path = uri.toString();
				// The stream is closed either way. FileNotFoundException is an IOException, so an
				// unreadable Uri is logged and leaves source null.
				try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
					source = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.e(TAG, "open photo failed: " + uri, e);
				}
			}
		} else if (requestCode == REQUEST_CAMERA) {
			// A missing or empty file, a cancelled camera, decodes to null.
			path = getCameraFile().getAbsolutePath();
			source = BitmapFactory.decodeFile(path);
		} else {
			return;
		}
		// A decode that gave null, including a non-image file, ends in the same (null, null)
		// callback as a cancel.
		if (source == null) {
			callback.avatarData(null, null);
		} else {
			callback.avatarData(shape(source), path);
		}
	}

	/**
	 * The name is fixed so the shot is still found if the activity was recreated while the camera
	 * was open.
	 */
	private File getCameraFile() {
		return new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/avatar_camera.jpg");
	}

	private Bitmap shape(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		if (cut) {
			// Largest centred piece with the output's shape, e.g. 400x300 cut to 1:1 keeps the
			// middle 300x300.
			int cw = w;
			// The long math keeps w * outputY from overflowing int for large pictures.
			int ch = (int) ((long) w * outputY / outputX);
			if (ch > h) {
				ch = h;
				cw = (int) ((long) h * outputX / outputY);
			}
			// At least 1 pixel, so createBitmap gets a positive size even for a very thin source.
			cw = Math.max(1, cw);
			ch = Math.max(1, ch);
			// Offsets of half the leftover centre the piece. For 600x300 cut to 1:1 it is x
			// 150..449, y 0..299.
			Bitmap piece = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
			return Bitmap.createScaledBitmap(piece, outputX, outputY, true);
		}
		// The smaller ratio keeps the whole picture inside the box. For example, 600x300 into
		// 100x100 gives scale 1/6, so 100x50. Small pictures are scaled up the same way.
		float scale = Math.min((float) outputX / w, (float) outputY / h);
		return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}
}
