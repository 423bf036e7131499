/*
 * Robolectric tests with native graphics that draw BigActivity and count pixels by colour. They
 * check that fresh text is pure black, that the shadow toggle adds a shadow opposite to the text
 * colour, and that a picture's ratio sets the view height. The colour ranges are picked so that
 * text, shadow and the dark blue swatch fall into different bins.
 */
package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The big picture's text colour and shadow, as drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigPictureTest {

	/**
	 * Counts pixels whose red is in [rMin, rMax] and whose blue is at most bMax. Green is not
	 * looked at.
	 */
	private static int count(Bitmap bitmap, int rMin, int rMax, int bMax) {
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int c = bitmap.getPixel(x, y);
				n += Color.red(c) >= rMin && Color.red(c) <= rMax && Color.blue(c) <= bMax ? 1 : 0;
			}
		}
		return n;
	}

	private static Bitmap drawn(BigActivity activity) {
		// The view is drawn first, so getBitmap holds the current text and background.
		Screens.draw(activity);
		return activity.mGetTextImage.getBitmap();
	}

	@Test
	public void freshTextIsOpaqueBlack() {
		BigActivity activity = Screens.start(BigActivity.class, BigActivity.TYPE_BIZHI);
		Bitmap bitmap = drawn(activity);
		int black = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				black += bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
			}
		}
		// More than 100 exact Color.BLACK pixels shows the text is drawn opaque, not blended.
		assertTrue(black > 100);
	}

	@Test
	public void shadowTogglesAndOpposesTextColour() {
		BigActivity activity = Screens.start(BigActivity.class, BigActivity.TYPE_BIZHI);
		// Dark blue (0, 44, 115): a white shadow is bright red-wise, a black one darker than blue.
		activity.mList.get(3).findViewById(R.id.btn2).performClick();
		// With no shadow, nothing has red of 150 or more: the text is black and the swatch has red
		// 0.
		assertEquals(0, count(drawn(activity), 150, 255, 255));

		activity.findViewById(R.id.btnFontShaw).performClick();
		// With black text the shadow is white, which lands in the bright-red bin.
		assertTrue(count(drawn(activity), 150, 255, 255) > 50);

		activity.findViewById(R.id.btnFontWhite).performClick();
		// With white text the shadow is black. The bin (red 0..10, blue at most 40) leaves out the
		// swatch's blue 115 and the white text.
		assertTrue(count(drawn(activity), 0, 10, 40) > 50);

		activity.findViewById(R.id.btnFontShaw).performClick();
		// Pressing the shadow button again turns the shadow off, so the black shadow pixels are
		// gone.
		assertEquals(0, count(drawn(activity), 0, 10, 40));
	}

	@Test
	public void pictureOfRequestedRatioFillsScreenWidth() {
		BigActivity activity = Screens.start(BigActivity.class, BigActivity.TYPE_BIZHI);
		GetTextImage image = activity.mGetTextImage;
		image.setWidth(200);
		image.setHeight(100);
		// A 400x200 picture is 2:1. Drawn at full window width it must be half as tall: with
		// windowWidth 1080 the height is 540.
		image.setOldmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
		image.notifyBy();
		assertEquals(activity.windowWidth / 2, image.getLayoutParams().height);
	}
}
