// Stand-in for the Umeng analytics SDK: online parameters come from a local SharedPreferences file.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static final String PREFS_NAME = "umeng_online_params";

	/** The stored value for key, or null when absent. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
