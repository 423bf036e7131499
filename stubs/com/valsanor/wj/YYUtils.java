// Stand-in for the wj ad network SDK wrapper: shows placeholders naming the network and its ids.
package com.valsanor.wj;

import android.app.Activity;
import android.view.ViewGroup;

import com.valsanor.ads.AdPlaceholder;

public class YYUtils {
	public static String APP_ID;
	public static String SECRET_KEY;
	public static String APP_WALL;
	public static String BANNER;
	public static String INTERSTITIAL;

	public static void showBanner(Activity activity, ViewGroup container) {
		AdPlaceholder.banner(activity, container, "wj 广告: " + BANNER);
	}

	public static void showInerstitial(Activity activity) {
		AdPlaceholder.interstitial(activity, "wj 插屏广告: " + INTERSTITIAL);
	}
}
