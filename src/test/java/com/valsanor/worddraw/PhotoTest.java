/*
 * Robolectric tests with native graphics for photos. Gallery and camera picks are answered through
 * the activity's result, with pictures that are left half black and right half white so cuts and
 * blurs show up. Filters are run straight through ImageEditUtils and waited on with a latch. The
 * wallpaper test reads the saved picture back from the wallpaper shadow. Camera results go through
 * a stub media store provider registered for that one test.
 */
package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Picking a photo from the gallery or the camera, the blur and contrast filters, and the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	/** A picture, left half black and right half white. */
	private static Bitmap halves(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// Black covers x below w / 2 and white the rest: 0..19 and 20..39 for a width of 40.
		new Canvas(bitmap).drawRect(0, 0, w / 2, h, paint);
		return bitmap;
	}

	/** Presses the photo button, then the dialog's gallery (btn1) or camera (btn2) button. */
	private static Intent pick(Activity activity, int button) {
		activity.findViewById(R.id.btnPhoto).performClick();
		Screens.clickDialog(button);
		// The intent the activity started for a result, so a test can answer it with
		// receiveResult.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private static Intent galleryAnswer(Bitmap picture) throws Exception {
		// The gallery answer is the file Uri of a picture written by Screens.png.
		return new Intent().setData(Uri.fromFile(Screens.png(picture, "picked.png")));
	}

	@Test
	public void galleryPhotoIsShownCutAndSaved() throws Exception {
		File dir = Screens.cameraDir();
		WordPhotoActivity activity = Screens.start(WordPhotoActivity.class, WordPhotoActivity.TYPE_FANGE);
		Intent request = pick(activity, R.id.btn1);
		assertEquals(Intent.ACTION_PICK, request.getAction());
		// A 600x300 picture cut to a square keeps x 150..449: 150..299 black, 300..449 white.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, galleryAnswer(halves(600, 300)));

		// The expected square size the editor asks for, w_screen minus 50.
		int side = activity.w_screen - 50;
		Bitmap shown = ((BitmapDrawable) activity.mImgAvatar.getDrawable()).getBitmap();
		assertEquals(side, shown.getWidth());
		assertEquals(side, shown.getHeight());
		// The centre was cut: black on the left, white on the right.
		assertEquals(Color.BLACK, shown.getPixel(2, side / 2));
		// After scaling, the left edge of the cut is black and the right edge white.
		assertEquals(Color.WHITE, shown.getPixel(side - 3, side / 2));
		assertEquals(View.VISIBLE, activity.mImgAvatar.getVisibility());
		assertEquals(View.VISIBLE, activity.mLiParent3.getVisibility());

		Bitmap saved = Screens.save(activity, dir);
		assertEquals(side, saved.getWidth());
		assertEquals(side, saved.getHeight());
	}

	@Test
	public void cancelledPickLeavesScreen() {
		WordPhotoActivity activity = Screens.start(WordPhotoActivity.class, WordPhotoActivity.TYPE_BIZHI);
		Intent request = pick(activity, R.id.btn1);
		// A cancelled pick with null data must leave the photo hidden, the pager shown and
		// mIsPhoto false.
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, activity.mImgAvatar.getVisibility());
		assertEquals(View.VISIBLE, activity.mViewPager.getVisibility());
		assertFalse(activity.mIsPhoto);
	}

	/** The phone's media store, which scans a file handed to the camera and answers with its Uri. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraShotBecomesThePhoto() throws Exception {
		// Registered under the media store authority before the activity starts.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		WordPhotoActivity activity = Screens.start(WordPhotoActivity.class, WordPhotoActivity.TYPE_BIZHI);
		Intent request = pick(activity, R.id.btn2);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera's part: it writes its picture into the named file.
		Screens.png(halves(300, 500), "shot.png").renameTo(new File(output.getPath()));
		// The data is null: the shot is read from the file that was handed to the camera, not from
		// the result.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(activity.mIsPhoto);
		// The camera picture is scaled to the same width as a gallery pick.
		assertEquals(activity.w_screen - 50, activity.mImgAvatar.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void bigDrawsPickedPhotoAndBlursIt() throws Exception {
		BigActivity activity = Screens.start(BigActivity.class, BigActivity.TYPE_BIZHI);
		Intent request = pick(activity, R.id.btn1);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, galleryAnswer(halves(400, 400)));
		final GetTextImage image = activity.mGetTextImage;
		Screens.draw(activity);
		assertEquals(Color.BLACK, image.getBitmap().getPixel(5, 5));
		// Half of the drawn width, where black meets white.
		final int edge = image.getBitmap().getWidth() / 2;
		assertEquals(Color.WHITE, image.getBitmap().getPixel(edge + 5, 5));

		activity.mSbMongHu.setProgress(6);
		// The filter starts when the touch stops, so the test calls that listener method itself.
		activity.mOnSeekBarChangeListener.onStopTrackingTouch(activity.mSbMongHu);
		// The blur runs on its own thread, so the test redraws and checks again until the white
		// side changes.
		Screens.until(() -> {
			Screens.draw(activity);
			return image.getBitmap().getPixel(edge + 5, 5) != Color.WHITE;
		});
		int grey = Color.red(image.getBitmap().getPixel(edge + 5, 5));
		assertTrue(grey > 0 && grey < 255);

		// Deleting the photo brings back the swatch colour.
		activity.findViewById(R.id.btnBg).performClick();
		Screens.draw(activity);
		assertEquals(activity.mColors[0], image.getBitmap().getPixel(edge + 5, 5));
	}

	private static Bitmap filtered(boolean blur, Bitmap src, int progress) throws InterruptedException {
		// An array holder and a latch, because the result arrives on the filter thread and the
		// lambda can only capture final values.
		final Bitmap[] result = new Bitmap[1];
		final CountDownLatch done = new CountDownLatch(1);
		ImageEditUtils.OnResultListener listener = bitmap -> {
			result[0] = bitmap;
			done.countDown();
		};
		if (blur) {
			ImageEditUtils.getInstance().boxBlurFilter(src, progress, listener);
		} else {
			ImageEditUtils.getInstance().contrast(src, progress, listener);
		}
		// Waits up to 5 seconds and fails if no result came.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return result[0];
	}

	@Test
	public void filtersLeaveSourceAndFollowProgress() throws Exception {
		Bitmap halves = halves(40, 10);
		Bitmap copy = filtered(true, halves, 0);
		// Radius 0 gives equal pixels, but as a new bitmap object.
		assertTrue(copy.sameAs(halves));
		assertNotEquals(halves, copy);
		Bitmap blurred = filtered(true, halves, 3);
		assertEquals(Color.BLACK, halves.getPixel(19, 5));
		// At x = 15 with radius 3 the window is 12..18, all black, so the result is exactly black.
		assertEquals(0xFF000000, blurred.getPixel(15, 5));
		// At x = 19 the window is 16..22: 4 black and 3 white, red (765 + 3) / 7 = 109. Every
		// column is the same, so the vertical pass keeps 109.
		int mid = Color.red(blurred.getPixel(19, 5));
		assertTrue(mid > 80 && mid < 170);

		Bitmap ramp = Bitmap.createBitmap(64, 1, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 64; x++) {
			ramp.setPixel(x, 0, Color.rgb(96 + x, 96 + x, 96 + x));
		}
		// Progress 50 is factor 1, so the ramp comes back unchanged.
		assertTrue(filtered(false, ramp, 50).sameAs(ramp));
		Bitmap spread = filtered(false, ramp, 100);
		// Progress 100 doubles the distance from 128: 96 becomes 64 and 159 becomes 190.
		assertTrue(Color.red(spread.getPixel(0, 0)) < 96 - 20);
		assertTrue(Color.red(spread.getPixel(63, 0)) > 159 + 20);
		// The source ramp is left unchanged.
		assertEquals(Color.rgb(96, 96, 96), ramp.getPixel(0, 0));
	}

	@Test
	public void wallpaperButtonSetsSavedPicture() {
		File dir = Screens.cameraDir();
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, WordDrawActivity.TYPE_FANGE);
		activity.findViewById(R.id.right).performClick();
		// btn4 of the save dialog must save the picture and set it as wallpaper, so both have the
		// same size.
		Screens.clickDialog(R.id.btn4);
		Bitmap saved = Screens.saved(dir);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(saved.getWidth(), wallpaper.getWidth());
		assertEquals(saved.getHeight(), wallpaper.getHeight());
	}
}
