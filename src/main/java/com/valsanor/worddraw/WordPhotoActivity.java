/*
 * Lets the user type text over a chosen solid color or a picked photo and export the result as a
 * PNG image. onCreate wires the views to two shared listeners; color taps on the eight-page
 * ViewPager go through changeColor, which also switches between dark and light text schemes with
 * changeBg. Photos arrive through onActivityResult via mAvatar and are stored in both srcBitmap
 * and mBitmapSource; slider edits filter srcBitmap and return through mOnResultListener, which
 * replaces mBitmapSource. saveBitmap redraws the text onto a fresh colored bitmap or a copy of
 * mBitmapSource, writes it under DCIM/Camera and requests a media scan; the save dialog then
 * shares it, confirms it or sets it as wallpaper.
 */
package com.valsanor.worddraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.valsanor.worddraw.crop.Avatar;
import com.valsanor.worddraw.crop.BitmapUtil;
import com.valsanor.worddraw.dialog.BackDialog;
import com.valsanor.worddraw.dialog.Custom2Dialog;
import com.valsanor.worddraw.dialog.SaveDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WordPhotoActivity extends BaseActivity{

	ImageButton mBtnBg, mBtnFont, mBtnPhoto, mBtnSize, mBtnLeft, mBtnRight, mBtnFontHold, mBtnFontShaw, mBtnFontBlack, mBtnFontWhite, mBtnMore;
	EditText mEtWord;
	LinearLayout mLiParent, mLiParent2, mLiParent3, mReParent;
	RelativeLayout mViewMore;
	SeekBar mSbSize, mSbMongHu, mSbDuiBi;
	
	String path;
	
	ImageView mImgTips;

	/**
	 * Static, so every instance shares them; initUI overwrites both with the screen width minus
	 * 50, and mAvatar is built from them as its crop output size.
	 */
	public static int  mOutputX = 400;
	public static int  mOutputY = 400;

	Header header;

	List<View> mList;
	ViewPager mViewPager;
	MyViewPagerAdapter mMyViewPagerAdapter;
	public ImageView mImgAvatar;
	/**
	 * Bitmap that saveBitmap copies in photo mode; it holds the latest filtered result, while
	 * srcBitmap keeps the unfiltered photo.
	 */
	private Bitmap  mBitmapSource;
	public Avatar mAvatar;
	private ImageEditUtils mImageEditUtils = ImageEditUtils.getInstance();

	// 获取当前手机的width
	int w_screen;

	/**
	 * mType chooses the export canvas: TYPE_BIZHI uses the full screen size, TYPE_FANGE a square
	 * as wide as the screen.
	 */
	static final int TYPE_BIZHI = 0, TYPE_FANGE = 1;
	static final int FONT_HOLD = 0, FONT_NOT_HOLD = 1;
	static final int SHAW_HOLD = 0, SHAW_NOT_HOLD = 1;
	/**
	 * Holds a color resource id, not a color value; saveBitmap and the shadow toggle resolve or
	 * compare it as an id.
	 */
	int mColorEt = R.color.black;
	int mType = TYPE_BIZHI;
	int mTypeHold = FONT_NOT_HOLD;
	int mTypeShaw = SHAW_NOT_HOLD;
	boolean mIsPhoto = false;

	String TAG = "WordDrawActivity";

	boolean mChangeBgFlag = false;

	/**
	 * Thirty-two swatch drawables, one per entry of mColors at the same index; initUI places them
	 * four per page on eight pages.
	 */
	int[] btns = new int[] {
			R.drawable.btn_color_01, R.drawable.btn_color_02, R.drawable.btn_color_03, R.drawable.btn_color_04,
			R.drawable.btn_color_05, R.drawable.btn_color_06, R.drawable.btn_color_07, R.drawable.btn_color_08,
			R.drawable.btn_color_09, R.drawable.btn_color_10, R.drawable.btn_color_11, R.drawable.btn_color_12,
			R.drawable.btn_color_13, R.drawable.btn_color_14, R.drawable.btn_color_15, R.drawable.btn_color_16,
			R.drawable.btn_color_17, R.drawable.btn_color_18, R.drawable.btn_color_19, R.drawable.btn_color_20,
			 R.drawable.btn_color_21,  R.drawable.btn_color_22, R.drawable.btn_color_23, R.drawable.btn_color_24,
			 R.drawable.btn_color_25, R.drawable.btn_color_26, R.drawable.btn_color_27, R.drawable.btn_color_28,
			 R.drawable.btn_color_29,  R.drawable.btn_color_30, R.drawable.btn_color_31, R.drawable.btn_color_32,
	};

	/**
	 * Background colors picked by index; entries 28 to 31 are the darkest and are the ones
	 * changeColor pairs with white text.
	 */
	int[] mColors = {
			Color.rgb(255, 252, 240),Color.rgb(255, 255, 255), Color.rgb(243, 237, 222), Color.rgb(142, 211, 0),
			Color.rgb(255, 209, 0), Color.rgb(255, 126, 0), Color.rgb(255, 113, 124), Color.rgb(173, 22, 40),
			Color.rgb(153, 60, 83),  Color.rgb(215, 156, 227), Color.rgb(157, 49, 118), Color.rgb(106, 36, 26),
			Color.rgb(95, 82, 58), Color.rgb(0, 44, 115), Color.rgb(0, 206, 248), Color.rgb(48, 153, 138),
			Color.rgb(0, 170, 71),  Color.rgb(0, 251, 169), Color.rgb(255, 176, 162), Color.rgb(224, 33, 79),
			Color.rgb(216, 0, 38), Color.rgb(177, 80, 98), Color.rgb(175, 132, 95), Color.rgb(245, 255, 109),
			Color.rgb(223, 186, 0), Color.rgb(242, 224, 174),Color.rgb(222, 255, 81),Color.rgb(133, 115, 0),
			Color.rgb(61, 45, 64),Color.rgb(0, 0, 0),Color.rgb(22, 23, 36),Color.rgb(76, 96, 110),};

	/**
	 * mCurPosition mirrors the pager page so the arrow buttons can step from it; mColorPosition is
	 * the background index saveBitmap fills with.
	 */
	int mCurPosition = 0, mColorPosition = 0;
	Typeface mTypeFace;
	float mTextSize;

	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_photo);

		// A missing extra falls back to TYPE_BIZHI, the full-screen canvas.
		mType = getIntent().getIntExtra("type", TYPE_BIZHI);

		mBtnBg = (ImageButton)findViewById(R.id.btnBg);
		mBtnFont = (ImageButton)findViewById(R.id.btnFont);
		mBtnPhoto = (ImageButton)findViewById(R.id.btnPhoto);
		mBtnSize = (ImageButton)findViewById(R.id.btnSize);

		mBtnLeft = (ImageButton)findViewById(R.id.btnLeft);
		mBtnRight = (ImageButton)findViewById(R.id.btnRight);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		mEtWord = (EditText) findViewById(R.id.etWord);

		mLiParent = (LinearLayout)findViewById(R.id.liParent);
		mLiParent2 = (LinearLayout)findViewById(R.id.liParent2);
		mLiParent3 = (LinearLayout)findViewById(R.id.liParent3);

		mBtnFontHold = (ImageButton)findViewById(R.id.btnFontHold);
		mBtnFontShaw = (ImageButton)findViewById(R.id.btnFontShaw);
		mBtnFontBlack = (ImageButton)findViewById(R.id.btnFontBlack);
		mBtnFontWhite = (ImageButton)findViewById(R.id.btnFontWhite);
		mBtnMore = (ImageButton)findViewById(R.id.btnMore);
		mViewMore = (RelativeLayout)findViewById(R.id.viewMore);
		mImgTips = (ImageView)findViewById(R.id.tip);
		
		mSbSize = (SeekBar)findViewById(R.id.sbSize);
		mSbMongHu = (SeekBar)findViewById(R.id.sbMongHu);
		mSbDuiBi = (SeekBar)findViewById(R.id.sbDuiBi);
		mImgAvatar = (ImageView)findViewById(R.id.imgAvatar);

		mBtnBg.setOnClickListener(mOnClickListener);
		mBtnFont.setOnClickListener(mOnClickListener);
		mBtnPhoto.setOnClickListener(mOnClickListener);
		mBtnSize.setOnClickListener(mOnClickListener);

		mBtnLeft.setOnClickListener(mOnClickListener);
		mBtnRight.setOnClickListener(mOnClickListener);
		mBtnFontHold.setOnClickListener(mOnClickListener);
		mBtnFontShaw.setOnClickListener(mOnClickListener);
		mBtnFontBlack.setOnClickListener(mOnClickListener);
		mBtnFontWhite.setOnClickListener(mOnClickListener);
		mBtnMore.setOnClickListener(mOnClickListener);

		mSbSize.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		mSbMongHu.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		mSbDuiBi.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

		// changeBg uses header and mBtnFontBlack/White, so initHeader and the findViewById calls
		// must come first.
		initHeader();
		initUI();
		changeBg(true);
		
		 // This must run after initUI, which sets mOutputX and mOutputY from the screen width;
		 // before that they are still 400.
		 mAvatar = new Avatar(WordPhotoActivity.this, mOutputX, mOutputY, true);
		
		// The more-button area is shown only when the string from SevenUtils.isload matches
		// SevenUtils.showAd, ignoring case.
		if (SevenUtils.isload(this).equalsIgnoreCase(SevenUtils.showAd)){
			mViewMore.setVisibility(View.VISIBLE);
		}else {
			mViewMore.setVisibility(View.GONE);
		}

		// 添加Banner广告
		SevenUtils.showBanner(this, SevenUtils.isShowAdTypeByPhotoBanner, (ViewGroup) findViewById(R.id.banner_ad_container));
	}


	/**
	 * Both header buttons share mOnClickListener, which handles them under the ids R.id.left and
	 * R.id.right.
	 */
	void initHeader(){
		header = (Header) findViewById(R.id.header);
		header.setLeftBtn(R.drawable.btn_back_1, mOnClickListener);
		header.setRightBtn(R.drawable.btn_save_1, mOnClickListener);
	}

	void initUI(){
		// 设置EditText 初始字体颜色
		mEtWord.setTextColor(mColorEt);
		mReParent = (LinearLayout)findViewById(R.id.reParent);
		mReParent.setBackgroundColor(mColors[mColorPosition]);
		// 设置ViewPager 适配
		mList = new ArrayList<View>();
		// Eight pages of four buttons cover exactly the 32 entries in btns and mColors; for page
		// 2, third button, the index is 2 * 4 + 2 = 10.
		for (int i = 0; i < 8; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.adapter_word_draw, null);
			ImageButton img1 = (ImageButton)view.findViewById(R.id.btn1);
			ImageButton img2 = (ImageButton)view.findViewById(R.id.btn2);
			ImageButton img3 = (ImageButton)view.findViewById(R.id.btn3);
			ImageButton img4 = (ImageButton)view.findViewById(R.id.btn4);
			img1.setBackgroundResource(btns[i * 4 + 0]);
			img2.setBackgroundResource(btns[i * 4 + 1]);
			img3.setBackgroundResource(btns[i * 4 + 2]);
			img4.setBackgroundResource(btns[i * 4 + 3]);
			img1.setOnClickListener(new MyOnClickListener(i * 4 + 0));
			img2.setOnClickListener(new MyOnClickListener(i * 4 + 1));
			img3.setOnClickListener(new MyOnClickListener(i * 4 + 2));
			img4.setOnClickListener(new MyOnClickListener(i * 4 + 3));
			mList.add(view);
		}

		mMyViewPagerAdapter = new MyViewPagerAdapter(mList);
		mViewPager.setAdapter(mMyViewPagerAdapter);
		
		// Keeps mCurPosition in step with swipes, so the arrow buttons move relative to the page
		// actually shown.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				mCurPosition = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// The starting text size in pixels; the size slider later replaces it.
		mTextSize = mEtWord.getTextSize();
		
		// 分辨率
		DisplayMetrics dm = getResources().getDisplayMetrics();
		w_screen = dm.widthPixels;
	
		// Makes the editing area a square 20 px in from each screen edge.
		mEtWord.setWidth(w_screen - 40);
		mEtWord.setHeight(w_screen - 40);
		
		// The crop output is a square 50 px narrower than the screen, and saveBitmap uses the same
		// size in photo mode.
		mOutputX = w_screen - 50;
		mOutputY = w_screen - 50;

	}

	/**
	 * Colors 0 to 27 get the dark-text scheme and 28 to 31 the light one; for example tag 29,
	 * rgb(0,0,0), calls changeBg(false) and turns the text white.
	 */
	void changeColor(int tag){
		mColorPosition = tag;
		mReParent.setBackgroundColor(mColors[tag]);
		if(tag < 28){
			changeBg(true);
		}else{
			changeBg(false);
		}
	}

	/**
	 * Resets text color, edit background, header icons and color-button icons together for a dark
	 * (true) or light (false) scheme, and records the choice in mChangeBgFlag so deletePhoto can
	 * reapply it.
	 */
	void changeBg(boolean flag){
		mChangeBgFlag = flag;
		if(flag){
			header.setLeftBtn(R.drawable.btn_back_1_selector, mOnClickListener);
			header.setRightBtn(R.drawable.btn_save_1_selector, mOnClickListener);
			mEtWord.setBackgroundResource(R.drawable.bg_edit_1);
			mColorEt = R.color.black;
			mEtWord.setTextColor(getResources().getColor(R.color.black));
			mBtnFontBlack.setBackgroundResource(R.drawable.btn_font_black_1_selector);
			mBtnFontWhite.setBackgroundResource(R.drawable.btn_font_white_1_selector);
		}else{
			header.setLeftBtn(R.drawable.btn_back_2_selector, mOnClickListener);
			header.setRightBtn(R.drawable.btn_save_2_selector, mOnClickListener);
			mEtWord.setBackgroundResource(R.drawable.bg_edit_2);
			mColorEt = R.color.white;
			mEtWord.setTextColor(getResources().getColor(R.color.white));
			mBtnFontBlack.setBackgroundResource(R.drawable.btn_font_black_2_selector);
			mBtnFontWhite.setBackgroundResource(R.drawable.btn_font_white_2_selector);
		}
	}
	/**
	 * Renders the current text onto a bitmap and, when isSave is true, writes it as PNG and asks
	 * for a media scan. Returns null if anything throws, including file errors, so callers test
	 * the result before using it.
	 */
	Bitmap saveBitmap(boolean isSave) {
		Bitmap bitmap = null;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight =  dm.heightPixels;

		// For a 1080 x 1920 screen, TYPE_BIZHI draws 1080 x 1920 and TYPE_FANGE 1080 x 1080.
		if (mType == TYPE_BIZHI) {
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		} else if (mType == TYPE_FANGE) {
			screenWidth = dm.widthPixels;
			screenHeight = dm.widthPixels;
		}

		String rootPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
		 // Overwrites the path field on every call; the share buttons read it right after
		 // saveBitmap(true) returns.
		 path = rootPath + "/" + System.currentTimeMillis() + ".png";

		String text = mEtWord.getText() + "";

		// Each line typed in the edit box is drawn as its own centered row.
		String[] texts = text.split("\n");

		try {
			if (mIsPhoto) {
				// Copies the photo with the mutable flag set, since a Canvas can only draw onto a
				// mutable bitmap, and mBitmapSource itself stays untouched.
				bitmap = mBitmapSource.copy(Bitmap.Config.ARGB_8888, true);
				// In photo mode the text is centered in a square of screen width minus 50, the
				// same size given to the crop as mOutputX, rather than in the copied bitmap's own
				// size.
				screenWidth = screenWidth - 50;
				screenHeight = screenWidth;
			} else {
				bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888); // 创建位图
			}
			Canvas canvas = new Canvas(bitmap); // 创建画布
			// A photo keeps its pixels; only the color-background mode fills the canvas first.
			if (!mIsPhoto) {
				canvas.drawColor(mColors[mColorPosition]); // 画布颜色
			}
			Paint paint = new Paint();
			// The saved text takes its color from mColorEt and its weight from mTypeHold; the
			// on-screen shadow is not applied here.
			paint.setColor(getResources().getColor(mColorEt));
			paint.setTextAlign(Paint.Align.CENTER);

			if(mTypeHold == FONT_HOLD){
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			}

			paint.setAntiAlias(true); // 去掉文本的毛边
			paint.setSubpixelText(true); // 设置该项为true，将有助于文本在LCD屏幕上的显示效果
			paint.setStyle(Paint.Style.FILL); // 设置样式，这里为填充
			paint.setTextSize(mEtWord.getTextSize()); // 设置文本字号
			Paint.FontMetrics fontMetrics = paint.getFontMetrics(); // 获取文字顶部到底部的距离
			float fontHeight = fontMetrics.bottom - fontMetrics.top; 
			// Puts the middle row at the vertical center. With screenHeight 1000, fontHeight 50,
			// bottom 10 and three lines: 1000 - 475 - 10 - 50 = 465, so rows sit at 465, 515 and
			// 565, and 515 is the single-line center.
			float textBaseY = screenHeight - (screenHeight - fontHeight) / 2 - fontMetrics.bottom - (texts.length - 1) * fontHeight / 2; // 获中间一行的Y坐标
			for (int i = 0;i < texts.length; i++) {
				// X is half the width because the paint uses center alignment.
				canvas.drawText(texts[i], screenWidth / 2, (i * fontHeight + textBaseY), paint); // 绘制文字
			}
			Log.e("path", path);
			if(isSave){
				FileOutputStream out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
				Log.e("done", "done");
				scanPhotos(path);
			}

		} catch (Exception e) {
			// Any failure, including a write error, yields null so the calling dialogs skip the
			// share and the saved-tips dialog.
			bitmap = null;

			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Broadcasts the new file to the media scanner so it appears in the gallery without a rescan
	 * of the whole storage.
	 */
	public void scanPhotos(final String filePath) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		sendBroadcast(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * One listener for the toolbar, font, arrow, more and header buttons, dispatched by view id;
	 * the bottom panels are exclusive, so each panel case hides the others.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBg:
				// With a photo loaded, the button offers replace or delete; without one it resets
				// straight to the color-background layout.
				if(mImgAvatar.getVisibility() == View.VISIBLE){
					showDeletePhotoDialog();
				}else{
					deletePhoto();
				}
				break;
			case R.id.btnPhoto:
				// A loaded photo switches to the photo panel mLiParent3; without one the user is
				// asked for a gallery or camera source first.
				if(mImgAvatar.getVisibility() == View.VISIBLE){
					mIsPhoto = true;
					changeBtnBg(true);
					mLiParent.setVisibility(View.GONE);
					mLiParent3.setVisibility(View.VISIBLE);
					mLiParent2.setVisibility(View.GONE);
					mViewPager.setVisibility(View.GONE);
					mBtnLeft.setVisibility(View.GONE);
					mBtnRight.setVisibility(View.GONE);
				}else{
					showSettingLogoDialog();
				}
				break;
			case R.id.btnFont:
				mLiParent.setVisibility(View.VISIBLE);
				mLiParent3.setVisibility(View.GONE);
				mLiParent2.setVisibility(View.GONE);
				mViewPager.setVisibility(View.GONE);
				mBtnLeft.setVisibility(View.GONE);
				mBtnRight.setVisibility(View.GONE);
				break;
			case R.id.btnSize:
				mLiParent.setVisibility(View.GONE);
				mViewPager.setVisibility(View.GONE);
				mLiParent3.setVisibility(View.GONE);
				mLiParent2.setVisibility(View.VISIBLE);
				mBtnLeft.setVisibility(View.GONE);
				mBtnRight.setVisibility(View.GONE);
				break;
			// Hides the tip image once the user has tapped the more button.
			case R.id.btnMore:
				// 显示插屏广告
				SevenUtils.showInerstitial(WordPhotoActivity.this, SevenUtils.isShowAdTypeByPhotoInerstitial);
				mImgTips.setVisibility(View.GONE);
				break;
			// Wraps around: stepping left from page 0 lands on page 7, the last of the eight
			// pages.
			case R.id.btnLeft:
				mCurPosition--;
				if(mCurPosition < 0){
					mCurPosition = mList.size() - 1;
				}
				mViewPager.setCurrentItem(mCurPosition);
				break;
			case R.id.btnRight:
				mCurPosition++;
				if(mCurPosition >= mList.size()){
					mCurPosition = 0;
				}
				mViewPager.setCurrentItem(mCurPosition);
				break;
			// Only toggles the on-screen typeface and mTypeHold; saveBitmap reads mTypeHold to
			// pick a bold paint.
			case R.id.btnFontHold:
				if(mTypeHold == FONT_HOLD){
					mEtWord.setTypeface(Typeface.DEFAULT);
					mTypeHold = FONT_NOT_HOLD;
				}else{
					mEtWord.setTypeface(Typeface.DEFAULT_BOLD);
					mTypeHold = FONT_HOLD;
				}
				break;
			// Shadow color is the opposite of the text color: black behind white text, white
			// behind anything else.
			case R.id.btnFontShaw:
				TextPaint tp = mEtWord.getPaint();
				if(mTypeShaw == SHAW_NOT_HOLD){
					if(mColorEt == R.color.white){
						tp.setShadowLayer(1, 1, 1, getResources().getColor(R.color.black));
					}else{
						tp.setShadowLayer(1, 1, 1, getResources().getColor(R.color.white));
					}
					mTypeShaw = SHAW_HOLD;
				}else{
					// A radius of 0 removes the shadow layer, which turns the shadow off.
					if(mColorEt == R.color.white){
						tp.setShadowLayer(0, 1, 1, getResources().getColor(R.color.black));
					}else{
						tp.setShadowLayer(0, 1, 1, getResources().getColor(R.color.white));
					}

					mTypeShaw = SHAW_NOT_HOLD;
				}
				// Re-setting the same text makes the view redraw with the changed paint.
				String word = mEtWord.getText() + "";
				mEtWord.setText(word);
				break;
			// Both text-color buttons store the resource id in mColorEt as well, so the saved
			// image matches.
			case R.id.btnFontBlack:
				mColorEt = R.color.black;
				mEtWord.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.btnFontWhite:
				mColorEt = R.color.white;
				mEtWord.setTextColor(getResources().getColor(R.color.white));
				break;

			// Ids of the header's left and right buttons, set up in initHeader.
			case R.id.left:
				showBack();
				break;
			case R.id.right:
				showSavePhotoDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Acts only when a drag ends, so each filter runs once per gesture rather than on every
	 * progress step.
	 */
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(seekBar == mSbSize){
				// Progress is offset by 18, so progress 12 gives 30; setTextSize(float) takes
				// scaled pixels.
				mTextSize = seekBar.getProgress() + 18;
				mEtWord.setTextSize(mTextSize);

			}else if(seekBar == mSbDuiBi){
				Log.i(TAG, "contrast:" + seekBar.getProgress());
				// Filters always start from srcBitmap, the unedited photo, so slider moves do not
				// stack; the result arrives through mOnResultListener.
				mImageEditUtils.contrast(srcBitmap, seekBar.getProgress(), mOnResultListener);
				
			}else if(seekBar == mSbMongHu){
				Log.i(TAG, "boxBlurFilter:" + seekBar.getProgress());
				mImageEditUtils.boxBlurFilter(srcBitmap, seekBar.getProgress(), mOnResultListener);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}
	};
	/**
	 * The photo as loaded in onActivityResult, used as the input for contrast and blur.
	 */
	private Bitmap srcBitmap;
	
	public ImageEditUtils.OnResultListener mOnResultListener = new ImageEditUtils.OnResultListener() {
		
		@Override
		public void onResult(final Bitmap bitmap) {
			// View changes must run on the UI thread. mHandler was created with the activity, so
			// posting through it works from whatever thread calls onResult.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// A null result keeps the previous mBitmapSource for saving, though the image
					// view below is still cleared.
					if(bitmap != null){
						mBitmapSource = bitmap;
					}
					mImgAvatar.setImageBitmap(bitmap);
					mImgAvatar.setVisibility(View.VISIBLE);
				}
			});
		}
	};

	/**
	 * Starts this screen with the canvas type read in onCreate; pass TYPE_BIZHI or TYPE_FANGE.
	 */
	public static void startActivity(Context context, int type){
		Intent intent = new Intent(context, WordPhotoActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * Each swatch button gets its own listener holding its fixed index into mColors.
	 */
	class MyOnClickListener implements View.OnClickListener{

		int mTag = 0;

		public MyOnClickListener(int tag){
			mTag = tag;
		}
		@Override
		public void onClick(View v) {
			changeColor(mTag);
		}
	}

	/**
	 * Back is consumed here and only opens the confirm dialog; the screen closes only from that
	 * dialog's left button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showBack();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * 显示设置Logo对话框
	 * 
	 */
	public void showSettingLogoDialog() {
		// Offers gallery, camera or cancel; a picked image comes back through onActivityResult,
		// which hands it to mAvatar.
		final Custom2Dialog custom2Dialog = new Custom2Dialog(
				WordPhotoActivity.this, R.style.theme_dialog);
		custom2Dialog.setBtn1(R.drawable.btn_photos, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAvatar.openPhoto();
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn2(R.drawable.btn_camera, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAvatar.openCamera();
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn3(R.drawable.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.show();
	}
	
	/**
	 * 显示设置保存Photo提示对话框
	 * 
	 */
	public void showSavePhotoDialog() {
		// The first four options all call saveBitmap(true) first, so sharing also writes a PNG to
		// DCIM/Camera and triggers a media scan.
		final Custom2Dialog custom2Dialog = new Custom2Dialog(WordPhotoActivity.this, R.style.theme_dialog);
		// The two share buttons differ only in the boolean passed to the share helper, false here
		// and true for the second.
		custom2Dialog.setBtn1(R.drawable.btn_weixin_firend, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = saveBitmap(true);
				if (bitmap != null) {
					WeixinUtil.sendPhoto(WordPhotoActivity.this, path, bitmap, false);
				}
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn2(R.drawable.btn_weixin_timeline, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = saveBitmap(true);
				if (bitmap != null) {
					WeixinUtil.sendPhoto(WordPhotoActivity.this, path, bitmap, true);
				}
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn3(R.drawable.btn_save_photo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = saveBitmap(true);
				custom2Dialog.dismiss();
				if (bitmap != null) {
					showSaveTips();
				}
			}
		});
		// Saves the image, then applies the bitmap as the wallpaper.
		custom2Dialog.setBtn4(R.drawable.btn_bizi, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = saveBitmap(true);
				ImageEditUtils.setWallpaper(WordPhotoActivity.this, bitmap);
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn5(R.drawable.btn_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						custom2Dialog.dismiss();
					}
				});

		custom2Dialog.show();
	}
	
	/**
	 * Shown when a photo is already loaded: pick a new one, take one, remove it or cancel.
	 */
	public void showDeletePhotoDialog() {
		final Custom2Dialog custom2Dialog = new Custom2Dialog(
				WordPhotoActivity.this, R.style.theme_dialog);
		custom2Dialog.setBtn1(R.drawable.btn_photos,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mAvatar.openPhoto();
						custom2Dialog.dismiss();
					}
				});
		custom2Dialog.setBtn2(R.drawable.btn_camera,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mAvatar.openCamera();
						custom2Dialog.dismiss();
					}
				});
		custom2Dialog.setBtn3(R.drawable.btn_delete,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deletePhoto();
						custom2Dialog.dismiss();
					}
				});
		custom2Dialog.setBtn4(R.drawable.btn_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						custom2Dialog.dismiss();
					}
				});
		custom2Dialog.show();
	}

	/**
	 * Returns to color-background mode: hides the photo, clears mIsPhoto so saveBitmap draws on a
	 * fresh colored bitmap, and shows the color pager and arrows again.
	 */
	public void deletePhoto() {
		mImgAvatar.setVisibility(View.GONE);
		mImgAvatar.setBackgroundDrawable(null);
		mIsPhoto = false;
		changeBtnBg(false);
		// Reapplies the scheme of the current background color, which resets the text color and
		// restores the edit box drawable.
		changeBg(mChangeBgFlag);
		mLiParent.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
		mBtnLeft.setVisibility(View.VISIBLE);
		mBtnRight.setVisibility(View.VISIBLE);
		mLiParent3.setVisibility(View.GONE);
		mLiParent2.setVisibility(View.GONE);
	}

	/**
	 * Closing needs a second confirmation here; leaving the dialog another way keeps the screen
	 * open.
	 */
	private void showBack() {
		BackDialog backDialog = new BackDialog(WordPhotoActivity.this,
				R.style.theme_dialog);
		backDialog.setLeftBtn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backDialog.show();
	}
	
	/**
	 * Confirms a plain save; shown only when saveBitmap returned a bitmap.
	 */
	private void showSaveTips() {
		SaveDialog saveDialog = new SaveDialog(WordPhotoActivity.this,
				R.style.theme_dialog);
		saveDialog.show();
	}
	
	/**
	 * 设置Action
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mAvatar is set in onCreate, so the null check only matters if a result is delivered
		// before it exists.
		if (mAvatar != null) {
			mAvatar.onPhotoForResult(requestCode, data,
					new Avatar.OnAvatarCallBack() {

						@SuppressLint({ "NewApi", "ResourceAsColor" })
						@Override
						public void avatarData(Bitmap bitmap, String path) {
							if (bitmap != null) {
								// 传给视图
								String mAvatarPath = "/sdcard" + "/upload.png";
								BitmapUtil.saveBitmap(mAvatarPath, bitmap, 80,
										Bitmap.CompressFormat.PNG);
								mImgAvatar.setVisibility(View.VISIBLE);
								mImgAvatar.setImageBitmap(bitmap);
								mBitmapSource = bitmap;
								// Both fields start from the same photo; later filters replace
								// only mBitmapSource and keep srcBitmap as their input.
								srcBitmap = bitmap;
								mEtWord.setBackgroundColor(android.R.color.transparent);
								mIsPhoto = true;
								changeBtnBg(true);
								mLiParent.setVisibility(View.GONE);
								mLiParent3.setVisibility(View.VISIBLE);
								mLiParent2.setVisibility(View.GONE);
								mViewPager.setVisibility(View.GONE);
								mBtnLeft.setVisibility(View.GONE);
								mBtnRight.setVisibility(View.GONE);
							}
						}
					});
		}

	}
	
	/**
	 * The background button's icon shows whether it will act on a loaded photo or on the color
	 * layout.
	 */
	private void changeBtnBg(boolean isPhoto) {
		if(isPhoto){
			mBtnBg.setBackgroundResource(R.drawable.btn_delete_photo);
		}else{
			mBtnBg.setBackgroundResource(R.drawable.btn_bg);
		}
	}
}
