/*
 * Entry screen. Its three buttons share one listener. The 壁纸 and 方格 buttons open a three-button
 * dialog that starts either WordDrawActivity or WordPhotoActivity with the chosen type. 大片 starts
 * BigActivity directly. A banner is placed into the banner container, for the home-banner slot.
 */
package com.valsanor.worddraw;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valsanor.worddraw.dialog.Custom2Dialog;

/**
 * The start: 壁纸 and 方格 ask for a plain-background or a photo editor of that shape, 大片 opens
 * the big picture editor.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btnBizhi).setOnClickListener(mOnClickListener);
		findViewById(R.id.btnFange).setOnClickListener(mOnClickListener);
		findViewById(R.id.btnDapian).setOnClickListener(mOnClickListener);
		// The slot key SevenUtils.isShowAdTypeByHomeBanner selects which ad parameter this banner
		// follows.
		SevenUtils.showBanner(this, SevenUtils.isShowAdTypeByHomeBanner, (ViewGroup) findViewById(R.id.banner_ad_container));
	}

	/**
	 * A single listener for all three buttons, told apart by view id. Any other id does nothing.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBizhi:
				showTypeDialog(WordDrawActivity.TYPE_BIZHI);
				break;
			case R.id.btnFange:
				showTypeDialog(WordDrawActivity.TYPE_FANGE);
				break;
			case R.id.btnDapian:
				// No dialog here: the big editor always opens with TYPE_BIZHI.
				BigActivity.startActivity(MainActivity.this, BigActivity.TYPE_BIZHI);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * btn1 opens the plain-background editor, btn2 the photo editor, both with the given type.
	 */
	private void showTypeDialog(final int type) {
		// A new dialog is built on each press, capturing the type for its button listeners.
		final Custom2Dialog custom2Dialog = new Custom2Dialog(MainActivity.this, R.style.theme_dialog);
		custom2Dialog.setBtn1(R.drawable.btn_font, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WordDrawActivity.startActivity(MainActivity.this, type);
				// The dialog is dismissed after the start request, so it does not stay over the
				// screen that returns.
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn2(R.drawable.btn_photo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WordPhotoActivity.startActivity(MainActivity.this, type);
				custom2Dialog.dismiss();
			}
		});
		// btn3 only closes the dialog; nothing is started.
		custom2Dialog.setBtn3(R.drawable.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.show();
	}
}
