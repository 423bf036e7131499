/*
 * Wraps the header layout in a frame view and holds its two image buttons. Each screen sets a
 * button's picture and click listener in one call.
 */
package com.valsanor.worddraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The top bar of the editors: a left (back) and a right (save) image button, with the ids left
 * and right that the editors' click switch handles.
 */
public class Header extends FrameLayout {

	private ImageButton mBtnLeft;
	private ImageButton mBtnRight;

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true adds the inflated buttons to this view as children, so the findViewById
		// calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.header, this, true);
		mBtnLeft = (ImageButton) findViewById(R.id.left);
		mBtnRight = (ImageButton) findViewById(R.id.right);
	}

	/**
	 * Each call replaces the button's background and listener, so a later call overrides an
	 * earlier one.
	 */
	public void setLeftBtn(int resId, View.OnClickListener listener) {
		mBtnLeft.setBackgroundResource(resId);
		mBtnLeft.setOnClickListener(listener);
	}

	public void setRightBtn(int resId, View.OnClickListener listener) {
		mBtnRight.setBackgroundResource(resId);
		mBtnRight.setOnClickListener(listener);
	}
}
