// Stand-in for the ssp ad network SDK wrapper: shows placeholders naming the network and its ids.
package com.valsanor.ssp;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.valsanor.ads.AdPlaceholder;

public class YYUtils {
	public static String APP_SID;
	public static String BANNER;
	public static String INTERSTITIAL;

	static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void showBanner(Activity activity, ViewGroup container) {
		AdPlaceholder.banner(activity, container, "ssp 广告: " + BANNER);
	}

	public static void showInerstitial(Activity activity) {
		AdPlaceholder.interstitial(activity, "ssp 插屏广告: " + INTERSTITIAL);
	}
}
