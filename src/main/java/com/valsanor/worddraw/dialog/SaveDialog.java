/*
 * Shows a centred, full-width dialog whose single image button only closes it. All wiring happens
 * in the constructor after the layout is set, and the class offers no way to replace the button's
 * listener, so showDialog is the only call callers need.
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

public class SaveDialog extends Dialog {

	private ImageButton mBtnLeft;

	public SaveDialog(Context context, int resId) {
		super(context, resId);
		setContentView(R.layout.dialog_save);
		initUI();
	}

	public void showDialog() {
		setCanceledOnTouchOutside(true);// 点击屏幕外部时关闭Dialog
		show();
	}

	private void initUI() {
		mBtnLeft = (ImageButton) findViewById(R.id.btnOK);

		Window dialogWindow = getWindow();
		// 设置窗口宽高
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		// 窗口显示在屏幕中间
		dialogWindow.setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(true);

		// Made visible here because the class has no setter that could do it later.
		mBtnLeft.setVisibility(View.VISIBLE);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveDialog.this.dismiss();
			}
		});
	}

}
