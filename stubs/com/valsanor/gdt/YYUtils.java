// Stand-in for the gdt ad network SDK wrapper: shows placeholders naming the network and its ids.
package com.valsanor.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.valsanor.ads.AdPlaceholder;

public class YYUtils {
	public static String APPID;
	public static String BannerPosID;
	public static String APPWallPosID;
	public static String InterteristalPosID;
	public static String SplashPosID;

	public static void showBanner(Activity activity, ViewGroup container) {
		AdPlaceholder.banner(activity, container, "gdt 广告: " + BannerPosID);
	}

	public static void showInerstitial(Activity activity) {
		AdPlaceholder.interstitial(activity, "gdt 插屏广告: " + InterteristalPosID);
	}
}
