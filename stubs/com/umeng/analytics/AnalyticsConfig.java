// Stand-in for the Umeng analytics SDK: the channel is the app's UMENG_CHANNEL manifest meta-data.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AnalyticsConfig {
	/** The UMENG_CHANNEL meta-data as a string, or null when absent. */
	@SuppressWarnings("deprecation")
	public static String getChannel(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get("UMENG_CHANNEL");
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
