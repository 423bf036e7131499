// Stand-in helper for the ad network SDKs: plain visible placeholders instead of real ads.
package com.valsanor.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class AdPlaceholder {
	/** Adds a labelled TextView to the container in place of a banner. */
	public static void banner(Activity activity, ViewGroup container, String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		view.setPadding(16, 16, 16, 16);
		container.addView(view);
	}

	/** Shows a short toast in place of an interstitial. */
	public static void interstitial(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
