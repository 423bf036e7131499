/*
 * Shows a full-width sheet anchored to the bottom of the screen, with five image buttons, using
 * the constructor's theme and the dialogWindowAnim window animation. No button has a listener
 * after construction. Each setBtnN call makes its button visible and sets its background drawable
 * and click handler, so callers configure only the buttons they need and then call showDialog. The
 * five setters share the same logic and differ only in which button they touch.
 */
package com.valsanor.worddraw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.valsanor.worddraw.R;

public class Custom2Dialog extends Dialog {

	private ImageButton mBtn1;
	private ImageButton mBtn2;
	private ImageButton mBtn3;
	private ImageButton mBtn4;
	private ImageButton mBtn5;

	public Custom2Dialog(Context context, int resId) {
		super(context, resId);
		setContentView(R.layout.dialog_custom2);
		initUI();
	}

	public void showDialog() {
		setCanceledOnTouchOutside(true);// 点击屏幕外部时关闭Dialog
		show();
	}

	private void initUI() {
		mBtn1 = (ImageButton) findViewById(R.id.btn1);
		mBtn2 = (ImageButton) findViewById(R.id.btn2);
		mBtn3 = (ImageButton) findViewById(R.id.btn3);
		mBtn4 = (ImageButton) findViewById(R.id.btn4);
		mBtn5 = (ImageButton) findViewById(R.id.btn5);

		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

		// 窗口占满宽度并显示在屏幕下方
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Gravity goes onto the same window attributes, then setAttributes applies the full-width
		// setting; height is left as the theme and layout give it.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);

	}

	public void setBtn1(int resId, View.OnClickListener listener) {
		if (mBtn1 != null) {
			mBtn1.setVisibility(View.VISIBLE);
			mBtn1.setBackgroundResource(resId);
			// A null listener is passed straight through, with no dismiss fallback like the right
			// buttons in the other dialogs.
			mBtn1.setOnClickListener(listener);
		}
	}

	public void setBtn2(int resId, View.OnClickListener listener) {
		if (mBtn2 != null) {
			mBtn2.setVisibility(View.VISIBLE);
			mBtn2.setBackgroundResource(resId);
			mBtn2.setOnClickListener(listener);
		}
	}

	public void setBtn3(int resId, View.OnClickListener listener) {
		if (mBtn3 != null) {
			mBtn3.setVisibility(View.VISIBLE);
			mBtn3.setBackgroundResource(resId);
			mBtn3.setOnClickListener(listener);
		}
	}

	public void setBtn4(int resId, View.OnClickListener listener) {
		if (mBtn4 != null) {
			mBtn4.setVisibility(View.VISIBLE);
			mBtn4.setBackgroundResource(resId);
			mBtn4.setOnClickListener(listener);
		}
	}

	public void setBtn5(int resId, View.OnClickListener listener) {
		if (mBtn5 != null) {
			mBtn5.setVisibility(View.VISIBLE);
			mBtn5.setBackgroundResource(resId);
			mBtn5.setOnClickListener(listener);
		}
	}
}
