/*
 * Turns online config parameters read through MobclickAgent into integer ad types named by the
 * three constants, falling back to TYPE_APPX (3) when no value comes back.
 */
package com.valsanor.worddraw;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class TypeUtils {
	public static int TYPE_WJ   = 1;
	public static int TYPE_AI   = 2;
	public static int TYPE_APPX = 3;
	
	public static int isShowAdType(Context context){
		String s = MobclickAgent.getConfigParams(context, "isShowAdType4");
		if(s != null && !s.equalsIgnoreCase("") && s.length() != 0){
			// A non-numeric value makes Integer.valueOf throw NumberFormatException, which neither
			// method catches.
			return Integer.valueOf(s);
		}
		return TYPE_APPX;
	}
	/**
	 * Same steps as isShowAdType, keyed on isShowAdType5.
	 */
	public static int isShowAdType3(Context context){
		String s = MobclickAgent.getConfigParams(context, "isShowAdType5");
		if(s != null && !s.equalsIgnoreCase("") && s.length() != 0){
			
			return Integer.valueOf(s);
		}
		return TYPE_APPX;
	}
}
