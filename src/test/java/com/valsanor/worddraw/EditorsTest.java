package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.valsanor.worddraw.dialog.BackDialog;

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

	private final DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();

	/** Pixels of the text colour (black) on the picked background. */
	private static int blackPixels(Bitmap bitmap) {
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				n += bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
			}
		}
		return n;
	}

	/** Picks colour index from the pager, draws the screen and saves: size, background and black text. */
	private static void pickAndSave(Activity activity, List<View> pages, int[] colors, int index, int width, int height) {
		File dir = Screens.cameraDir();
		int[] swatches = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
		pages.get(index / 4).findViewById(swatches[index % 4]).performClick();
		Screens.draw(activity);
		Bitmap saved = Screens.save(activity, dir);
		assertEquals(width, saved.getWidth());
		assertEquals(height, saved.getHeight());
		assertEquals(colors[index], saved.getPixel(0, 0));
		assertTrue(blackPixels(saved) > 100);
	}

	@Test
	public void wordDrawSavesScreenSizedPicture() {
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, WordDrawActivity.TYPE_BIZHI);
		activity.mEtWord.setText("第一行\n第二行");
		pickAndSave(activity, activity.mList, activity.mColors, 6, dm.widthPixels, dm.heightPixels);
	}

	@Test
	public void wordPhotoSavesSquarePicture() {
		WordPhotoActivity activity = Screens.start(WordPhotoActivity.class, WordPhotoActivity.TYPE_FANGE);
		activity.mEtWord.setText("第一行\n第二行");
		pickAndSave(activity, activity.mList, activity.mColors, 15, dm.widthPixels, dm.widthPixels);
	}

	@Test
	public void bigSavesDrawnPicture() {
		BigActivity activity = Screens.start(BigActivity.class, BigActivity.TYPE_BIZHI);
		activity.findViewById(R.id.btnSize).performClick();
		activity.mEtText.setText("第一行\n第二行");
		activity.findViewById(R.id.btnOk).performClick();
		pickAndSave(activity, activity.mList, activity.mColors, 3, activity.windowWidth, activity.windowWidth);
	}

	@Test
	public void backKeyAsksThenLeftButtonFinishes() {
		for (Class<? extends Activity> screen : Arrays.asList(WordDrawActivity.class, WordPhotoActivity.class, BigActivity.class)) {
			Activity activity = Screens.start(screen, 0);
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof BackDialog);
			assertTrue(!activity.isFinishing());
			dialog.findViewById(R.id.btnOK).performClick();
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}
}
