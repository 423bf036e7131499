/*
 * Tests three areas. PhotoUtil stitches pictures into one 480-wide long picture and renders text
 * onto a picture. SPUtils keeps its defaults and its saved values. SevenUtils parses dates and
 * switches ads. Native graphics mode makes bitmaps really render, so pixel reads reflect what was
 * drawn. Input pictures are written to the app cache through Screens.png, and the ad test sets an
 * online parameter through Screens.param.
 */
package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.valsanor.finaldesign.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

/** PhotoUtil's long pictures, SPUtils' saved values and SevenUtils' date rule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

	/**
	 * eraseColor sets every pixel, so any point samples the same colour.
	 */
	private static Bitmap filled(int w, int h, int color) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** 240x100 red scales to 480x200, 960x200 blue to 480x100: red on top, blue below. */
	private static void assertStacked(Bitmap bitmap) {
		assertEquals(480, bitmap.getWidth());
		assertEquals(300, bitmap.getHeight());
		// With a 480 width, red 240x100 scales by 2 to 200 rows (0–199) and blue 960x200 scales by
		// 0.5 to 100 rows (200–299). Rows 100 and 250 sit well inside each band.
		assertEquals(Color.RED, bitmap.getPixel(10, 100));
		assertEquals(Color.BLUE, bitmap.getPixel(470, 250));
	}

	@Test
	public void picturesStackAt480Wide() throws Exception {
		String red = Screens.png(filled(240, 100, Color.RED), "red.png").getPath();
		String blue = Screens.png(filled(960, 200, Color.BLUE), "blue.png").getPath();
		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
		// Text bytes rather than image data, so decoding yields null.
		Files.write(text.toPath(), "不是图片".getBytes("UTF-8"));
		assertNull(PhotoUtil.getBitmap(text.getPath()));
		// An entry that is no picture is left out of the long picture.
		assertStacked(PhotoUtil.saveBitmap(Arrays.asList(red, text.getPath(), blue)));
		// The in-memory entry point must scale and stack exactly like the path-based one.
		assertStacked(PhotoUtil.saveBitmapAndText(Arrays.asList(filled(240, 100, Color.RED), filled(960, 200, Color.BLUE))));
	}

	@Test
	public void longTextWrapsOntoWhitePicture() {
		Bitmap bitmap = PhotoUtil.getBitmapByText("这是一段很长的文字，要折成好几行才能放进窄窄的图片里面。", 200);
		assertEquals(200, bitmap.getWidth());
		// The bottom-right pixel is background, so the picture is filled white outside the text.
		assertEquals(Color.WHITE, bitmap.getPixel(199, bitmap.getHeight() - 1));
		int lines = 0;
		boolean inLine = false;
		// A row is dark when any pixel's red channel is below 100. A line is counted when a dark
		// row follows a light one. For example, rows light, dark, dark, light, dark give 2.
		for (int y = 0; y < bitmap.getHeight(); y++) {
			boolean dark = false;
			for (int x = 0; x < bitmap.getWidth(); x++) {
				dark |= Color.red(bitmap.getPixel(x, y)) < 100;
			}
			lines += dark && !inLine ? 1 : 0;
			inLine = dark;
		}
		assertTrue(lines > 1);

		// Just over two widths of text wraps at whole characters onto three lines: all three fit.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(18);
		String text = "一二三四五六七八九十";
		// The cast applies before the division. If the ten characters measure 180, max is (180 -
		// 4) / 2 = 88, under half the text width, so two lines cannot hold it.
		int max = (int) (paint.measureText(text) - 4) / 2;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// The picture must be at least three full line heights (bottom - top) plus one more
		// bottom.
		assertTrue(PhotoUtil.getBitmapByText(text, max).getHeight() >= 3 * (metrics.bottom - metrics.top) + metrics.bottom);
	}

	@Test
	public void spUtilsKeepsValues() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a fresh application with empty preferences, so these are the
		// values when nothing has been stored.
		assertEquals(0, SPUtils.getFirst(context));
		assertEquals(0, SPUtils.getSecond(context));
		assertEquals(10, SPUtils.getScore(context));
		assertFalse(SPUtils.getGuide(context));
		SPUtils.saveFirst(context, 3);
		SPUtils.saveSecond(context, 4);
		SPUtils.saveScore(context, 5);
		SPUtils.saveGuide(context, true);
		assertEquals(3, SPUtils.getFirst(context));
		assertEquals(4, SPUtils.getSecond(context));
		assertEquals(5, SPUtils.getScore(context));
		assertTrue(SPUtils.getGuide(context));
	}

	@Test
	public void adsShowAfterDateUnlessChannelSays() {
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(2015, Calendar.DECEMBER, 9, 18, 0, 0);
		// clear() zeroes the milliseconds, and this Calendar uses the default time zone. getTime
		// must therefore read the month as 1-based (12 is December), use local time and return
		// seconds, not milliseconds.
		assertEquals(date.getTimeInMillis() / 1000, SevenUtils.getTime("2015-12-9-18-00-00"));
		// Text that is not a date gives 0 rather than an exception.
		assertEquals(0, SevenUtils.getTime("not a date"));
		assertTrue(SevenUtils.isload());
		Context context = RuntimeEnvironment.getApplication();
		// With no "default" parameter stored, the context form gives showAd. Setting "default" to
		// hideAd must then flip it, so the order of these two checks matters.
		assertEquals(SevenUtils.showAd, SevenUtils.isload(context));
		Screens.param("default", SevenUtils.hideAd);
		assertEquals(SevenUtils.hideAd, SevenUtils.isload(context));
	}
}
