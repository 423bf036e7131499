/*
 * Shows a centred, full-width confirmation dialog with two image buttons, built from the layout
 * and the theme passed to the constructor. The constructor inflates the layout and then wires the
 * window. From the start the right button dismisses the dialog, while the left one does nothing
 * until setLeftBtn supplies a listener. Callers construct it, set the buttons, then call
 * showDialog.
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

public class BackDialog extends Dialog {

	private ImageButton mBtnLeft;
	private ImageButton mBtnRight;

	public BackDialog(Context context, int resId) {
		super(context, resId);
		// Must come before initUI, since findViewById searches only the content view set here.
		setContentView(R.layout.dialog_back);
		initUI();
	}

	public void showDialog() {
		setCanceledOnTouchOutside(true);// 点击屏幕外部时关闭Dialog
		show();
	}

	private void initUI() {
		mBtnLeft = (ImageButton) findViewById(R.id.btnOK);
		mBtnRight = (ImageButton) findViewById(R.id.btnCancel);

		Window dialogWindow = getWindow();
		// 设置窗口宽高
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		// 窗口显示在屏幕中间
		dialogWindow.setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(true);

		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackDialog.this.dismiss();
			}
		});
	}

	public void setLeftBtn(View.OnClickListener listener) {
		if (mBtnLeft != null) {
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnLeft.setOnClickListener(listener);
		}
	}

	public void setRightBtn(View.OnClickListener listener) {
		if (mBtnRight != null) {
			mBtnRight.setVisibility(View.VISIBLE);
			// A null listener restores the dismiss behaviour wired in initUI instead of leaving
			// the button without a handler.
			if (listener == null) {
				mBtnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BackDialog.this.dismiss();
					}
				});
				return;
			}
			mBtnRight.setOnClickListener(listener);
		}
	}
}
