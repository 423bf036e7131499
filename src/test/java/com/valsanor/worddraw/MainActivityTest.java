/*
 * Robolectric tests for the start screen. Each starts MainActivity from the package's launch
 * intent, presses a start button and, for the two dialog buttons, a button of the dialog that
 * opens. The started intent's class and "type" extra must match. A last test checks that
 * CustomDialog shows its message and buttons and closes on the right button.
 */
package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.valsanor.worddraw.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Starting from the launch intent mirrors how the launcher opens the app.
	 */
	private MainActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valsanor.worddraw");
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Clicks a start button, then the given button of the dialog it opens, and returns the started screen. */
	private Intent choose(int button, int dialogButton) {
		MainActivity activity = start();
		activity.findViewById(button).performClick();
		// 0 stands for buttons that open no dialog.
		if (dialogButton != 0) {
			ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherIntentOpensMainActivity() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valsanor.worddraw");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(start().findViewById(R.id.btnBizhi).isShown());
	}

	@Test
	public void bizhiFontStartsWordDrawFullScreen() {
		Intent next = choose(R.id.btnBizhi, R.id.btn1);
		assertEquals(WordDrawActivity.class.getName(), next.getComponent().getClassName());
		// The chosen type travels in the "type" extra.
		assertEquals(WordDrawActivity.TYPE_BIZHI, next.getIntExtra("type", -1));
	}

	@Test
	public void fangePhotoStartsWordPhotoSquare() {
		Intent next = choose(R.id.btnFange, R.id.btn2);
		assertEquals(WordPhotoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(WordPhotoActivity.TYPE_FANGE, next.getIntExtra("type", -1));
	}

	@Test
	public void dapianStartsBigActivity() {
		// 大片 opens BigActivity with no dialog in between.
		Intent next = choose(R.id.btnDapian, 0);
		assertEquals(BigActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void customDialogShowsMessageAndButtons() {
		// Both buttons get null listeners. Pressing the right one must still close the dialog.
		CustomDialog dialog = new CustomDialog(start(), R.style.theme_dialog);
		dialog.setMessage("确定?");
		dialog.setLeftBtn("好", null);
		dialog.setRightBtn("不", null);
		dialog.showDialog();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("确定?", ((TextView) shown.findViewById(R.id.tvMessage)).getText().toString());
		assertTrue(shown.findViewById(R.id.btnLeft).isShown());
		assertEquals("不", ((Button) shown.findViewById(R.id.btnRight)).getText().toString());
		shown.findViewById(R.id.btnRight).performClick();
		assertTrue(!shown.isShowing());
	}
}
