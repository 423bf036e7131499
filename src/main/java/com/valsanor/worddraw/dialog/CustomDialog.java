/*
 * Shows a full-width bottom sheet with a message line and two text buttons, animated with the
 * dialogWindowAnim style and themed by the constructor's resource. Setters fill in the message and
 * button labels after construction. A null text makes the call a no-op, so the view keeps whatever
 * the layout or an earlier call gave it. Only the right button falls back to dismissing when given
 * no listener.
 */
package com.valsanor.worddraw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valsanor.worddraw.R;

public class CustomDialog extends Dialog {

	private Button mBtnLeft;
	private Button mBtnRight;
	private TextView mTvMessage;

	public CustomDialog(Context context, int resId) {
		super(context, resId);
		setContentView(R.layout.custom_dialog);
		initUI();
	}

	public void showDialog() {
		setCanceledOnTouchOutside(true);// 点击屏幕外部时关闭Dialog
		show();
	}

	private void initUI() {
		mTvMessage = (TextView) findViewById(R.id.tvMessage);
		mBtnLeft = (Button) findViewById(R.id.btnLeft);
		mBtnRight = (Button) findViewById(R.id.btnRight);

		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

		// 窗口占满宽度并显示在屏幕下方
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);

	}

	public void setLeftBtn(String text, View.OnClickListener listener) {
		// A null text skips the listener as well, so setLeftBtn(null, l) leaves the button
		// unchanged.
		if (mBtnLeft != null && text != null) {
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnLeft.setText(text);
			mBtnLeft.setOnClickListener(listener);
		}
	}

	public void setRightBtn(String text, View.OnClickListener listener) {

		if (mBtnRight != null && text != null) {
			mBtnRight.setVisibility(View.VISIBLE);
			mBtnRight.setText(text);
			// For example, setRightBtn("Cancel", null) shows Cancel and makes it close the dialog.
			if (listener == null) {
				mBtnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.this.dismiss();
					}
				});
				return;
			}
			mBtnRight.setOnClickListener(listener);
		}
	}

	public void setMessage(String text) {
		if (mTvMessage != null && text != null) {
			mTvMessage.setText(text);
		}
	}
}
