/*
 * Lets the user type text over one of 32 background colors and render it into a PNG that can be
 * saved, shared to WeChat or set as wallpaper. The "type" intent extra picks a full-screen or
 * square output size. The color pager, the font buttons and the text field all write shared
 * fields: mColorPosition, mColorEt and the text field's size. saveBitmap reads those fields to
 * redraw the same scene on a Canvas rather than capturing the view. Every action in the save
 * dialog calls saveBitmap first, because it sets the file path that the share calls then read.
 */
package com.valsanor.worddraw;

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
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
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

import com.valsanor.worddraw.dialog.BackDialog;
import com.valsanor.worddraw.dialog.Custom2Dialog;
import com.valsanor.worddraw.dialog.SaveDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WordDrawActivity extends BaseActivity {

	// 0 全屏比例，    1比例为  1:1
	static final int TYPE_BIZHI = 0;        	static final int TYPE_FANGE = 1;  
	
	/**
	 * Any value other than the two types keeps the full-screen size in saveBitmap.
	 */
	int mType = TYPE_BIZHI;
	
	/**
	 * Shown only when SevenUtils.isload matches SevenUtils.showAd; otherwise it is hidden in
	 * onCreate.
	 */
	RelativeLayout  	mViewMore;
	ImageButton 		mBtnMore;
	ImageView 			mImgTips;
	
	/**
	 * mList holds the eight pager pages built in initUI, and mList.size() is the wrap bound for
	 * the arrow buttons.
	 */
	MyViewPagerAdapter mMyViewPagerAdapter;
	ViewPager 	mViewPager;
	List<View>  mList;
	
	ImageButton mBtnBg;
	ImageButton mBtnFont;
	ImageButton mBtnLeft;
	ImageButton mBtnRight;
	ImageButton mBtnFontBig;
	ImageButton mBtnFontSmail;
	ImageButton mBtnFontBlack;
	ImageButton mBtnFontWhite;
	
	EditText 	mEtWord;
	
	LinearLayout 	mLiParent;
	LinearLayout 	mReParent;
	
	Header header;
	Typeface mTypeFace;
	
	/**
	 * Holds a color resource id, not a color value. saveBitmap resolves it with getColor before
	 * painting.
	 */
	int mColorEt = R.color.black;
	
	String TAG = "WordDrawActivity";
	
	/**
	 * 32 swatch drawables in the same order as mColors, because one index selects both the swatch
	 * shown and the color applied.
	 */
	int[] btns = {
			R.drawable.btn_color_01, R.drawable.btn_color_02, R.drawable.btn_color_03,
			R.drawable.btn_color_04, R.drawable.btn_color_05, R.drawable.btn_color_06,
			R.drawable.btn_color_07, R.drawable.btn_color_08, R.drawable.btn_color_09,
			R.drawable.btn_color_10, R.drawable.btn_color_11, R.drawable.btn_color_12,
			R.drawable.btn_color_13, R.drawable.btn_color_14, R.drawable.btn_color_15,
			R.drawable.btn_color_16, R.drawable.btn_color_17, R.drawable.btn_color_18,
			R.drawable.btn_color_19, R.drawable.btn_color_20, R.drawable.btn_color_21,
			R.drawable.btn_color_22, R.drawable.btn_color_23, R.drawable.btn_color_24,
			R.drawable.btn_color_25, R.drawable.btn_color_26, R.drawable.btn_color_27,
			R.drawable.btn_color_28, R.drawable.btn_color_29, R.drawable.btn_color_30,
			R.drawable.btn_color_31, R.drawable.btn_color_32};
	
	/**
	 * 32 background colors indexed by mColorPosition; changeColor treats indices 0 to 27 as light
	 * and 28 to 31 as dark.
	 */
	int[] mColors = { 
			Color.rgb(255, 252, 240), 	Color.rgb(255, 255,	255),		
			Color.rgb(243, 237, 222), 	Color.rgb(142, 211, 0),			
			Color.rgb(255, 209, 0), 	Color.rgb(255, 126,	0),			
			Color.rgb(255, 113, 124), 	Color.rgb(173, 22, 40),			
			Color.rgb(153, 60, 83), 	Color.rgb(215, 156, 227),	
			Color.rgb(157, 49, 118), 	Color.rgb(106, 36, 26),			
			Color.rgb(95, 82, 58), 		Color.rgb(0, 44, 115),
			Color.rgb(0, 206, 248), 	Color.rgb(48, 153, 138),		
			Color.rgb(0, 170, 71), 		Color.rgb(0, 251, 169),			
			Color.rgb(255, 176, 162),	Color.rgb(224, 33, 79),			
			Color.rgb(216, 0, 38), 		Color.rgb(177, 80, 98),
			Color.rgb(175, 132, 95), 	Color.rgb(245, 255, 109),		
			Color.rgb(223, 186, 0),		Color.rgb(242, 224, 174),
			Color.rgb(222, 255, 81), 	Color.rgb(133, 115, 0),			
			Color.rgb(61, 45, 64), 		Color.rgb(0, 0,	0), 			
			Color.rgb(22, 23, 36), 		Color.rgb(76, 96, 110)
			};
	
	/**
	 * Pixel text size, changed by one pixel per font-size tap; saveBitmap reads the field's live
	 * size rather than this value.
	 */
	float mTextSize;
	
	/**
	 * Index of the visible pager page, kept in step by onPageSelected so the arrow buttons step
	 * from the page the user swiped to.
	 */
	int mCurPosition = 0;
	int mColorPosition = 0;
	/**
	 * Display width in pixels, used to make the edit area square.
	 */
	int w_screen;
	/**
	 * Reset on every saveBitmap call to a new timestamped file. The share handlers read it right
	 * after that call, so the render must run first.
	 */
	String path;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_draw);
		// Defaults to TYPE_BIZHI (full screen) when the extra is absent.
		mType = getIntent().getIntExtra("type", TYPE_BIZHI);
		mBtnBg = (ImageButton)findViewById(R.id.btnBg);
		mBtnFont = (ImageButton)findViewById(R.id.btnFont);
		mBtnLeft = (ImageButton)findViewById(R.id.btnLeft);
		mBtnRight = (ImageButton)findViewById(R.id.btnRight);
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		mEtWord = (EditText)findViewById(R.id.etWord);
		mLiParent = (LinearLayout)findViewById(R.id.liParent);
		mBtnFontBig = (ImageButton)findViewById(R.id.btnFontBig);
		mBtnFontSmail = (ImageButton)findViewById(R.id.btnFontSmail);
		mBtnFontBlack = (ImageButton)findViewById(R.id.btnFontBlack);
		mBtnFontWhite = (ImageButton)findViewById(R.id.btnFontWhite);
		mBtnMore = (ImageButton)findViewById(R.id.btnMore);
		mViewMore = (RelativeLayout)findViewById(R.id.viewMore);
		mImgTips = (ImageView)findViewById(R.id.tip);
		mBtnBg.setOnClickListener(mOnClickListener);
		mBtnFont.setOnClickListener(mOnClickListener);
		mBtnLeft.setOnClickListener(mOnClickListener);
		mBtnRight.setOnClickListener(mOnClickListener);
		mBtnFontBig.setOnClickListener(mOnClickListener);
		mBtnFontSmail.setOnClickListener(mOnClickListener);
		mBtnFontBlack.setOnClickListener(mOnClickListener);
		mBtnFontWhite.setOnClickListener(mOnClickListener);
		mBtnMore.setOnClickListener(mOnClickListener);
		
		if(SevenUtils.isload(WordDrawActivity.this).equalsIgnoreCase(SevenUtils.showAd)){
			mViewMore.setVisibility(View.VISIBLE);
		}else{
			mViewMore.setVisibility(View.GONE);
		}
		
		// initHeader must run before changeBg, which calls methods on header and would otherwise
		// find it null.
		initHeader();
		initUI();
		// Starts in the light style, matching background index 0.
		changeBg(true);
		SevenUtils.showBanner(this, SevenUtils.isShowAdTypeByDrawBanner, (ViewGroup)findViewById(R.id.banner_ad_container));
	}
	
	void initHeader(){
		header = (Header)findViewById(R.id.header);
		header.setLeftBtn(R.drawable.btn_back_1, mOnClickListener);
		header.setRightBtn(R.drawable.btn_save_1, mOnClickListener);
	}
	
	void initUI(){
		mEtWord.setTextColor(mColorEt);
		mEtWord.setTypeface(mTypeFace);
		mTextSize = mEtWord.getTextSize();
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		w_screen = dm.widthPixels;
		// A square edit area 40 px narrower than the screen, for example 1040x1040 on a
		// 1080-pixel-wide display.
		mEtWord.setWidth(w_screen - 40);
		mEtWord.setHeight(w_screen - 40);
		
		mReParent = (LinearLayout)findViewById(R.id.reParent);
		mReParent.setBackgroundColor(mColors[mColorPosition]);
		
		
		
		mList = new ArrayList<View>();
		// 每页 4 个颜色按钮，共 8 页
		for(int i=0; i<8; i++){
			
			View view = LayoutInflater.from(WordDrawActivity.this).inflate(R.layout.adapter_word_draw, null);
			
			ImageButton img1 = (ImageButton)view.findViewById(R.id.btn1);
			ImageButton img2 = (ImageButton)view.findViewById(R.id.btn2);
			ImageButton img3 = (ImageButton)view.findViewById(R.id.btn3);
			ImageButton img4 = (ImageButton)view.findViewById(R.id.btn4);
			
			img1.setBackgroundResource(btns[i*4+0]);	
			img2.setBackgroundResource(btns[i*4+1]);
			img3.setBackgroundResource(btns[i*4+2]);
			img4.setBackgroundResource(btns[i*4+3]);
			
			// Each listener captures its absolute color index, not the slot position.
			img1.setOnClickListener(new MyOnClickListener(i*4+0));
			img2.setOnClickListener(new MyOnClickListener(i*4+1));
			img3.setOnClickListener(new MyOnClickListener(i*4+2));
			img4.setOnClickListener(new MyOnClickListener(i*4+3));
			
			mList.add(view);
		}
		
		mMyViewPagerAdapter = new MyViewPagerAdapter(mList);
		mViewPager.setAdapter(mMyViewPagerAdapter);
		// Without this, a swipe would leave mCurPosition stale and the next arrow tap would jump
		// from the old page.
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
		
		mTextSize = mEtWord.getTextSize();
	}
	
	class MyOnClickListener implements View.OnClickListener{
		
		int mTag = 0;
		public MyOnClickListener(int i) {
			mTag = i;
		}

		@Override
		public void onClick(View v) {
			changeColor(mTag);
		}
		
	}
	
	
	/**
	 * Stores the index so saveBitmap fills the same background, then switches between light and
	 * dark styles.
	 */
	void changeColor(int tag){
		mColorPosition = tag;
		mReParent.setBackgroundColor(mColors[tag]);
		// 前 28 种为浅色背景，其余为深色背景
		if(tag < 28){
			changeBg(true);
		}else{
			changeBg(false);
		}
	}
	
	/**
	 * Resets the text color, on screen and in mColorEt, so the saved image matches the screen.
	 */
	void changeBg(boolean flag){
		if(flag){
			// Header buttons are re-registered with the same listener, so only their images change
			// and back and save still work.
			header.setLeftBtn(R.drawable.btn_back_1_selector, mOnClickListener);
			header.setRightBtn(R.drawable.btn_save_1_selector, mOnClickListener);
			
			mEtWord.setBackgroundResource(R.drawable.bg_edit_1);
			mColorEt = R.color.black;
			mEtWord.setTextColor(getResources().getColor(R.color.black));
			mBtnBg.setBackgroundResource(R.drawable.btn_bg_1_selector);
			mBtnFont.setBackgroundResource(R.drawable.btn_font_1_selector);
			mBtnFontBig.setBackgroundResource(R.drawable.btn_font_big_1_selector);
			mBtnFontSmail.setBackgroundResource(R.drawable.btn_font_smail_1_selector);
			mBtnFontBlack.setBackgroundResource(R.drawable.btn_font_black_1_selector);
			mBtnFontWhite.setBackgroundResource(R.drawable.btn_font_white_1_selector);
		}else{
			header.setLeftBtn(R.drawable.btn_back_2_selector, mOnClickListener);
			header.setRightBtn(R.drawable.btn_save_2_selector, mOnClickListener);
			
			mEtWord.setBackgroundResource(R.drawable.bg_edit_2);
			mColorEt = R.color.white;
			mEtWord.setTextColor(getResources().getColor(R.color.white));
			mBtnBg.setBackgroundResource(R.drawable.btn_bg_2_selector);
			mBtnFont.setBackgroundResource(R.drawable.btn_font_2_selector);
			mBtnFontBig.setBackgroundResource(R.drawable.btn_font_big_2_selector);
			mBtnFontSmail.setBackgroundResource(R.drawable.btn_font_smail_2_selector);
			mBtnFontBlack.setBackgroundResource(R.drawable.btn_font_black_2_selector);
			mBtnFontWhite.setBackgroundResource(R.drawable.btn_font_white_2_selector);
		}
	}
	
	/**
	 * One listener shared by the toolbar, the arrow and font buttons and the header, dispatching
	 * on view id; the left and right ids open the back and save dialogs.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The background and font buttons toggle which panel is visible: the color pager with
			// its arrows, or the font panel.
			case R.id.btnBg:
				mLiParent.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
				mBtnLeft.setVisibility(View.VISIBLE);
				mBtnRight.setVisibility(View.VISIBLE);
				break;
				
			case R.id.btnFont:
				mLiParent.setVisibility(View.VISIBLE);
				mViewPager.setVisibility(View.GONE);
				mBtnLeft.setVisibility(View.GONE);
				mBtnRight.setVisibility(View.GONE);
				break;
				
			case R.id.btnMore:
				SevenUtils.showInerstitial(WordDrawActivity.this, SevenUtils.isShowAdTypeByDrawInerstitial);
				mImgTips.setVisibility(View.GONE);
				break;
				
			// Wraps from the first page to the last, 0 to 7.
			case R.id.btnLeft:
				mCurPosition--;
				if(mCurPosition<0){
					mCurPosition = mList.size()-1;
				}
				mViewPager.setCurrentItem(mCurPosition);
				break;
			// Wraps from the last page back to the first, 7 to 0.
			case R.id.btnRight:
				mCurPosition++;
				if(mCurPosition>=mList.size()){
					mCurPosition = 0;
				}
				mViewPager.setCurrentItem(mCurPosition);
				
				break;
			// Both the stored resource id and the on-screen color are set, so the saved image
			// matches; a later color pick resets both through changeBg.
			case R.id.btnFontBlack:
				mColorEt = R.color.black;
				mEtWord.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.btnFontWhite:
				mColorEt = R.color.white;
				mEtWord.setTextColor(getResources().getColor(R.color.white));
				break;
			case R.id.btnFontBig:
				// Pixel units are given explicitly, so a size of 40 becomes 41 px rather than 41
				// scaled units.
				mTextSize = mTextSize+1;
				mEtWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
				
				break;
			case R.id.btnFontSmail:
				mTextSize = mTextSize-1;
				mEtWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
				
				break;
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
	 * Five actions: share to a chat session, share to the timeline, save to the gallery, set as
	 * wallpaper, cancel. Each of the first four calls saveBitmap(true), which writes a new PNG and
	 * updates path, before acting on the result.
	 */
	public void showSavePhotoDialog(){
		final Custom2Dialog custom2Dialog = new Custom2Dialog(WordDrawActivity.this, R.style.theme_dialog);
		custom2Dialog.setBtn1(R.drawable.btn_weixin_firend,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// saveBitmap must run before path is read, since it assigns the new file path.
				Bitmap bitmap = saveBitmap(true);
				if(bitmap != null){
					WeixinUtil.sendPhoto(WordDrawActivity.this, path, bitmap, false);
				}
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn2(R.drawable.btn_weixin_timeline,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the first button but with isTimelineCb true.
				Bitmap bitmap = saveBitmap(true);
				if(bitmap != null){
					WeixinUtil.sendPhoto(WordDrawActivity.this, path, bitmap, true);
				}
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn3(R.drawable.btn_save_photo,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = saveBitmap(true);
				// The dialog closes before the confirmation dialog appears, and that confirmation
				// appears only when rendering and writing succeeded.
				custom2Dialog.dismiss();
				if(bitmap != null){
					showSaveTips();
				}
			}
		});
		custom2Dialog.setBtn4(R.drawable.btn_bizi,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageEditUtils.setWallpaper(WordDrawActivity.this, saveBitmap(true));
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.setBtn5(R.drawable.btn_cancel,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				custom2Dialog.dismiss();
			}
		});
		custom2Dialog.show();
	}
	
	/**
	 * Confirms before leaving; only the dialog's left button finishes the activity. The back key
	 * and the header's left button both come here.
	 */
	private void showBack() {
		BackDialog backDialog = new BackDialog(WordDrawActivity.this, R.style.theme_dialog);
		backDialog.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backDialog.show();
	}
	
	private void showSaveTips() {
		SaveDialog saveDialog = new SaveDialog(WordDrawActivity.this, R.style.theme_dialog);
		saveDialog.show();
	}
	
	
	/**
	 * Redraws the scene: the background fills a new ARGB_8888 bitmap, then each line of text is
	 * drawn centered with the field's current color and size. With isSave it writes a timestamped
	 * PNG under DCIM/Camera and asks the media scanner to index it. It returns the bitmap, or null
	 * if any step throws.
	 */
	Bitmap saveBitmap(boolean isSave){
		Bitmap bitmap;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// These locals shadow the field of the same name and are sized only for the output bitmap.
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		
		// On a 1080x1920 display, TYPE_BIZHI yields 1080x1920 and TYPE_FANGE yields 1080x1080; any
		// other type keeps the full-screen size set above.
		if(mType == TYPE_BIZHI){
			w_screen = dm.widthPixels;
			h_screen = dm.heightPixels;
		}else if(mType == TYPE_FANGE){
			w_screen = dm.widthPixels;
			h_screen = w_screen;
		}
		
		String dir = Environment.getExternalStorageDirectory()+"/DCIM/Camera";
		// path is assigned before the try, so it changes even when rendering or writing fails.
		path = dir+"/" +System.currentTimeMillis()+".png";
		String text = mEtWord.getText()+"";
		// drawText draws one line only, so the text is split and drawn line by line; String.split
		// drops trailing empty lines, so trailing newlines do not shift the block.
		String[] texts = text.split("\n");
		try{
			bitmap = Bitmap.createBitmap(w_screen, 
					h_screen, Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(mColors[mColorPosition]); 
			
			
			// 新建画笔 Paint对象
			Paint p = new Paint();
			// mColorEt holds a resource id, so it is resolved to a color value here.
			p.setColor(getResources().getColor(mColorEt));
			// Center alignment makes x = w_screen/2 the horizontal middle of each line.
			p.setTextAlign(Paint.Align.CENTER);
			p.setAntiAlias(true); // 去除失真
			p.setSubpixelText(true);
			p.setStyle(Paint.Style.FILL);
			// Uses the field's live pixel size so the output matches what is on screen.
			p.setTextSize(mEtWord.getTextSize());
			
			Paint.FontMetrics fontMetrics = p.getFontMetrics();
			//字体的高度
	        float fontHeight = fontMetrics.bottom - fontMetrics.top;
	        // 多行文字整体垂直居中的第一行基线
	        float baseY = h_screen - (h_screen- fontHeight)/2
	         - fontMetrics.bottom- fontHeight*(texts.length-1)/2;
	       int i;
	       // Example: h_screen 1080, fontHeight 60, bottom 14, 3 lines gives baseY = 1080 - 510 -
	       // 14 - 60 = 496, so baselines fall at 496, 556 and 616, with the middle line at the
	       // center.
	       for (i=0; i<texts.length; i++){
		        canvas.drawText(texts[i], w_screen/2, i*fontHeight+baseY, p);
	        }
			
			Log.e("path", path);
			if(isSave){
				FileOutputStream out = new FileOutputStream(path);
				// PNG is lossless, so the quality value 90 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
				Log.e("done", "done");
				// Without the scan, the new file would not show in the gallery until the next
				// media scan.
				scanPhotos(path);
			}
			return bitmap;
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * Broadcasts a scan request for a single file URI so the media store picks the file up.
	 */
	public void scanPhotos(String filePath) {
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
	 * Entry point for other screens; the type value passed here is what onCreate reads into mType.
	 */
	public static void startActivity(Context context, int type){
		Intent intent = new Intent(context, WordDrawActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	/**
	 * Consumes the back key by returning true, so the activity does not finish until the confirm
	 * dialog's left button is pressed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showBack();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
}
