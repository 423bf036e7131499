/*
 * Robolectric tests with native graphics for the three editors. pickAndSave presses a swatch in
 * the colour pager, draws the screen, saves it into the camera folder and checks the saved
 * picture's size, its corner colour against the swatch and its count of text-coloured pixels. The
 * remaining tests cover white text on a dark swatch, a failed save and the back-key dialog.
 */
package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.valsanor.worddraw.dialog.BackDialog;
import com.valsanor.worddraw.dialog.SaveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Each editor: type two lines, pick a colour, save; and leave through the back dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {

	/**
	 * Screen size in pixels, the expected size of full-screen and square pictures.
	 */
	private final DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();

	/** Pixels of the text colour on the picked background. */
	private static int pixels(Bitmap bitmap, int color) {
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	/** Picks colour index from the pager, draws the screen and saves: size, background and text colour. */
	private static void pickAndSave(Activity activity, List<View> pages, int[] colors, int index, int width, int height, int text) {
		// Makes sure the save folder exists before saving.
		File dir = Screens.cameraDir();
		int[] swatches = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
		// Four swatches per page: index 6 is page 1, btn3; 15 is page 3, btn4; 29 is page 7, btn2.
		pages.get(index / 4).findViewById(swatches[index % 4]).performClick();
		Screens.draw(activity);
		Bitmap saved = Screens.save(activity, dir);
		assertEquals(width, saved.getWidth());
		assertEquals(height, saved.getHeight());
		// The corner pixel must be free of text, so it shows the background colour.
		assertEquals(colors[index], saved.getPixel(0, 0));
		assertTrue(pixels(saved, text) > 100);
	}

	@Test
	public void wordDrawSavesScreenSizedPicture() {
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, WordDrawActivity.TYPE_BIZHI);
		activity.mEtWord.setText("第一行\n第二行");
		// TYPE_BIZHI saves a full-screen picture.
		pickAndSave(activity, activity.mList, activity.mColors, 6, dm.widthPixels, dm.heightPixels, Color.BLACK);
	}

	@Test
	public void wordPhotoSavesSquarePicture() {
		WordPhotoActivity activity = Screens.start(WordPhotoActivity.class, WordPhotoActivity.TYPE_FANGE);
		activity.mEtWord.setText("第一行\n第二行");
		// TYPE_FANGE saves a square as wide as the screen.
		pickAndSave(activity, activity.mList, activity.mColors, 15, dm.widthPixels, dm.widthPixels, Color.BLACK);
	}

	@Test
	public void bigSavesDrawnPicture() {
		BigActivity activity = Screens.start(BigActivity.class, BigActivity.TYPE_BIZHI);
		// The size button, the text and then OK put the text into the big editor before the swatch
		// is picked.
		activity.findViewById(R.id.btnSize).performClick();
		activity.mEtText.setText("第一行\n第二行");
		activity.findViewById(R.id.btnOk).performClick();
		// The big editor saves a windowWidth square.
		pickAndSave(activity, activity.mList, activity.mColors, 3, activity.windowWidth, activity.windowWidth, Color.BLACK);
	}

	@Test
	public void darkSwatchSavesWhiteText() {
		WordDrawActivity draw = Screens.start(WordDrawActivity.class, WordDrawActivity.TYPE_FANGE);
		draw.mEtWord.setText("白字");
		// Swatch 29 is dark, and both editors must switch the text to white.
		pickAndSave(draw, draw.mList, draw.mColors, 29, dm.widthPixels, dm.widthPixels, Color.WHITE);
		// The first picture is removed before the second editor saves into the same folder.
		new File(draw.path).delete();
		WordPhotoActivity photo = Screens.start(WordPhotoActivity.class, WordPhotoActivity.TYPE_FANGE);
		photo.mEtWord.setText("白字");
		pickAndSave(photo, photo.mList, photo.mColors, 29, dm.widthPixels, dm.widthPixels, Color.WHITE);
	}

	@Test
	public void failedSaveShowsNoTipsAndSharesNothing() {
		// No DCIM/Camera folder, so no picture can be written.
		Screens.weChat();
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, 0);
		activity.findViewById(R.id.right).performClick();
		Screens.clickDialog(R.id.btn3);
		// btn3 saves. After the failed save the latest dialog must not be the tips dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof SaveDialog);
		activity.findViewById(R.id.right).performClick();
		Screens.clickDialog(R.id.btn1);
		// Sharing after a failed save must start nothing, even with WeChat present.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backKeyAsksThenLeftButtonFinishes() {
		for (Class<? extends Activity> screen : Arrays.asList(WordDrawActivity.class, WordPhotoActivity.class, BigActivity.class)) {
			Activity activity = Screens.start(screen, 0);
			// The back key must show BackDialog and leave the screen running until btnOK is
			// pressed.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof BackDialog);
			assertTrue(!activity.isFinishing());
			dialog.findViewById(R.id.btnOK).performClick();
			// The screen name is the failure message, so it shows which editor did not finish.
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}
}
