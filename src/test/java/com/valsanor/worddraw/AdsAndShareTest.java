/*
 * Robolectric tests that drive WordDrawActivity through online parameters set with Screens.param.
 * They check which ad name prefix each banner or interstitial slot shows, that a channel value
 * hides ads, how the two type helpers read numbers, and that sharing from the save dialog reaches
 * WeChat only when it is present. Each test sets its parameters before starting the activity,
 * except where a parameter is changed between clicks.
 */
package com.valsanor.worddraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The online parameters pick the ad network of each slot; the save dialog shares to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndShareTest {

	/**
	 * Returns the container that the editor's banner is added into.
	 */
	private static ViewGroup banner(WordDrawActivity activity) {
		return (ViewGroup) activity.findViewById(R.id.banner_ad_container);
	}

	@Test
	public void bannerFollowsSlotParameter() {
		// Pairs of parameter value and expected prefix. The empty value is the fallback case and
		// must give ssp.
		String[][] cases = {{"4", "gdt"}, {"3", "appx"}, {"1", "wj"}, {"", "ssp"}};
		for (String[] c : cases) {
			Screens.param(SevenUtils.isShowAdTypeByDrawBanner, c[0]);
			// A fresh activity for each case, so the banner is built from the value just set.
			WordDrawActivity activity = Screens.start(WordDrawActivity.class, 0);
			assertEquals(1, banner(activity).getChildCount());
			String text = ((TextView) banner(activity).getChildAt(0)).getText().toString();
			// The text is the failure message, so a wrong prefix shows what was drawn.
			assertTrue(text, text.startsWith(c[1] + " "));
		}
	}

	@Test
	public void channelParameterTwoHidesAds() {
		// The "default" parameter set to SevenUtils.hideAd must leave the banner empty and hide
		// the more view.
		Screens.param("default", SevenUtils.hideAd);
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, 0);
		assertEquals(0, banner(activity).getChildCount());
		assertEquals(View.GONE, activity.mViewMore.getVisibility());
	}

	@Test
	public void moreButtonShowsInterstitialAndHidesTip() {
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, 0);
		assertEquals(View.VISIBLE, activity.mViewMore.getVisibility());
		String[][] cases = {{"3", "appx"}, {"1", "wj"}};
		for (String[] c : cases) {
			// The parameter changes between clicks on the same activity, so the interstitial slot
			// must be read at click time.
			Screens.param(SevenUtils.isShowAdTypeByDrawInerstitial, c[0]);
			activity.mBtnMore.performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith(c[1] + " "));
		}
		// After the more button has been used, the tip image must be gone.
		assertEquals(View.GONE, activity.mImgTips.getVisibility());
	}

	@Test
	public void shareWithoutWeChatSendsNothing() {
		// The camera folder exists, so the save succeeds and only the missing WeChat can stop the
		// share.
		Screens.cameraDir();
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, 0);
		// The header's right button opens the save dialog, whose btn1 shares.
		activity.findViewById(R.id.right).performClick();
		Screens.clickDialog(R.id.btn1);
		assertEquals("未找到您的微信", ShadowToast.getTextOfLatestToast());
		// A toast alone, with no intent started towards WeChat.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareReachesWeChatWithPictureAndScene() {
		Screens.weChat();
		Screens.cameraDir();
		WordDrawActivity activity = Screens.start(WordDrawActivity.class, 0);
		// Dialog button paired with the WeChat scene it must send: btn1 for session, btn2 for
		// timeline.
		int[][] buttons = {{R.id.btn1, SendMessageToWX.Req.WXSceneSession}, {R.id.btn2, SendMessageToWX.Req.WXSceneTimeline}};
		for (int[] b : buttons) {
			// The save dialog is opened again for each button.
			activity.findViewById(R.id.right).performClick();
			Screens.clickDialog(b[0]);
			Intent sent = shadowOf(activity).getNextStartedActivity();
			assertEquals("com.tencent.mm", sent.getPackage());
			// The shared image is the file the activity just saved.
			assertEquals(activity.path, sent.getStringExtra(IWXAPI.EXTRA_IMAGE_PATH));
			assertEquals(b[1], sent.getIntExtra(IWXAPI.EXTRA_SCENE, -1));
		}
	}

	@Test
	public void adTypeReadsNumberOrFallsBack() {
		Context context = RuntimeEnvironment.getApplication();
		// With no parameters, TypeUtils falls back to APPX while SevenUtils falls back to SSP.
		assertEquals(TypeUtils.TYPE_APPX, TypeUtils.isShowAdType(context));
		assertEquals(SevenUtils.TYPE_SSP, SevenUtils.isShowAdType(context, "slot"));
		// Then "1" for TypeUtils' key gives WJ, and "4" for the slot gives GDT. Setting the slot
		// to "" goes back to SSP.
		Screens.param("isShowAdType4", "1");
		Screens.param("slot", "4");
		assertEquals(TypeUtils.TYPE_WJ, TypeUtils.isShowAdType(context));
		assertEquals(SevenUtils.TYPE_GDT, SevenUtils.isShowAdType(context, "slot"));
		Screens.param("slot", "");
		assertEquals(SevenUtils.TYPE_SSP, SevenUtils.isShowAdType(context, "slot"));
	}
}
