/*
 * Test helpers that drive the app's screens under Robolectric as a phone and its user would.
 * Screens are built through the full lifecycle with a "type" extra. Dialog buttons are pressed on
 * whichever dialog opened last, so clickDialog and save rely on the right dialog having just been
 * shown. Pictures are read back from storage or drawn from the decor view. until pumps the main
 * looper so that results posted from background threads arrive before the test asserts on them.
 */
package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.valsanor.worddraw.dialog.SaveDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** What the tests do as the phone and its user would: start screens, press dialog buttons, draw the display. */
class Screens {

	/**
	 * setup() takes the screen through create, start, resume and visible, so onCreate already sees
	 * the int under "type" and the returned activity is on screen.
	 */
	static <T extends Activity> T start(Class<T> screen, int type) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("type", type)).setup().get();
	}

	/** Sets an online parameter, as the analytics server would. */
	static void param(String key, String value) {
		// Writes to the same preferences file that MobclickAgent reads. commit rather than apply,
		// so the value is stored before the next statement reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	/** WeChat installed, as the package manager of a phone that has it knows it. */
	static void weChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// A PackageInfo carrying only the package name is enough for a later lookup of that name
		// to succeed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	static void clickDialog(int button) {
		// Only the most recent dialog is searched, so the id must belong to the dialog opened
		// last. With no dialog or no such view, this throws NullPointerException.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** DCIM/Camera, as a phone's camera has it. */
	static File cameraDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// mkdirs returns false when the folder already exists, and that result is ignored, so
		// calling this twice changes nothing.
		dir.mkdirs();
		return dir;
	}

	/** The one picture saved in dir. */
	static Bitmap saved(File dir) {
		File[] files = dir.listFiles();
		// Exactly one file must be present. listFiles gives null when dir is missing or is not a
		// directory, which fails here with NullPointerException.
		assertEquals(1, files.length);
		// decodeFile gives null when the file is not a picture it can read.
		return BitmapFactory.decodeFile(files[0].getPath());
	}

	/** Header's save, then the dialog's save button: the tips dialog shows and the picture is in dir. */
	static Bitmap save(Activity activity, File dir) {
		activity.findViewById(R.id.right).performClick();
		clickDialog(R.id.btn3);
		// The save step must have opened a new dialog on top of the save dialog, and that dialog
		// must be a SaveDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return saved(dir);
	}

	static File png(Bitmap bitmap, String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality value, so the pixels read back match the
			// bitmap exactly.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Lays out and draws the whole screen, as the display would. */
	static Bitmap draw(Activity activity) {
		// Idling first runs the pending layout passes. Without them the decor view can still be 0
		// wide, and createBitmap would throw.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the decor view paints the whole window, background included.
		screen.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Runs the main looper until the condition holds, for work handed back from other threads. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds with a 10 ms sleep each: about five seconds plus idle time before the
		// test fails.
		for (int i = 0; i < 500; i++) {
			// Idles before each check so posted callbacks have run. The first check happens
			// without any sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
