// Stand-in for the appx ad network SDK wrapper: shows placeholders naming the network and its ids.
package com.valsanor.appx;

import android.app.Activity;
import android.view.ViewGroup;

import com.valsanor.ads.AdPlaceholder;

public class YYUtlis {
	public static String API_KEY;
	public static String BANNER;
	public static String INTERSTITIAL;

	public static void showBanner(Activity activity, ViewGroup container) {
		AdPlaceholder.banner(activity, container, "appx 广告: " + BANNER);
	}

	public static void showInerstitial(Activity activity) {
		AdPlaceholder.interstitial(activity, "appx 插屏广告: " + INTERSTITIAL);
	}
}
