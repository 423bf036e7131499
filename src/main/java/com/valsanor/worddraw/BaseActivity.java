/*
 * Subclasses can attach mOnBackClickListener to any view; a click finishes this activity.
 */
package com.valsanor.worddraw;

import android.app.Activity;
import android.view.View;

public class BaseActivity extends Activity {
	public View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
