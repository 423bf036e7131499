/*
 * Hosts a square word-drawing screen: a GetTextImage view draws the user's text over a solid
 * swatch colour or a picked photo, and the result can be saved, shared or set as wallpaper.
 * onCreate attaches the toolbar, font, text and header buttons to the single mOnClickListener
 * switch. It also builds eight ViewPager pages of four swatches each and paints swatch 0 into a
 * windowWidth-square bitmap. A swatch tap, a photo pick and a filter result all end the same way,
 * with a new base bitmap going to mGetTextImage.setOldmap followed by notifyBy. mIsPhoto,
 * srcBitmap and mChangeBgFlag are shared state that deletePhoto, initColor and the photo callback
 * keep in step, and each path switches the panel visibilities by hand.
 */
package com.valsanor.worddraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BigActivity extends BaseActivity {
	/**
	 * The two values startActivity can put in the "type" extra; mType keeps the one received.
	 */
	static final int TYPE_BIZHI=0;
	static final int TYPE_FANGE=1;
	int mType=TYPE_BIZHI;
	ImageButton mBtnBg,mBtnFont,mBtnPhoto,mBtnSize,mBtnLeft,mBtnRight,mBtnFontHold,mBtnFontShaw,mBtnFontBlack,mBtnFontWhite,mBtnMore;
	ViewPager mViewPager;
	MyViewPagerAdapter mMyViewPagerAdapter;
   LinearLayout mLiParent,mLiParent2,mLiParent3;
	List<View>mList;
	/**
	 * FONT_HOLD means the text is drawn bold and SHAW_HOLD means the shadow is on; both toggles
	 * start in the NOT_HOLD state, so the first tap of each button switches the effect on.
	 */
	static final int FONT_HOLD = 0;
	static final int FONT_NOT_HOLD=1;
	static final int SHAW_HOLD=0;
	static final int SHAW_NOT_HOLD=1;
	int mTypeHold=FONT_NOT_HOLD;
	int mTypeShaw=SHAW_NOT_HOLD;
	/**
	 * True while a photo, not a swatch colour, is the picture's base; initColor leaves its bitmap
	 * unfilled while this is set.
	 */
	boolean mIsPhoto=false;
	  public Avatar mAvatar;
	  private ImageEditUtils mImageEditUtils=ImageEditUtils.getInstance();
	  /**
	   * Last image delivered by the photo callback or by a filter result; a null filter result
	   * redraws this one instead.
	   */
	  private Bitmap mBitmapSource;
	  public ImageView mImgAvatar;
	  EditText mEtWord;
	  Typeface mTypeFace;
	  float mTextSize;
	   Header header;
	   LinearLayout mReParent;
	   int  w_screen,mColorEt=R.color.black;
	   String TAG="WordDrawActivity";
	   /**
	    * Last value passed to changeBg, so deletePhoto can restore the same light or dark control
	    * set.
	    */
	   boolean mChangeBgFlag=false;
	   /**
	    * Swatch drawables in the same order as mColors, so index i of each array is the same
	    * colour; initUI lays all 32 out four per page across eight pages.
	    */
	   int []btns={
			   R.drawable.btn_color_01,R.drawable.btn_color_02,R.drawable.btn_color_03,R.drawable.btn_color_04,R.drawable.btn_color_05,R.drawable.btn_color_06,R.drawable.btn_color_07,R.drawable.btn_color_08,
			   R.drawable.btn_color_09,R.drawable.btn_color_10,R.drawable.btn_color_11,R.drawable.btn_color_12,R.drawable.btn_color_13,R.drawable.btn_color_14,R.drawable.btn_color_15,R.drawable.btn_color_16,
			   R.drawable.btn_color_17,R.drawable.btn_color_18,R.drawable.btn_color_19,R.drawable.btn_color_20,R.drawable.btn_color_21,R.drawable.btn_color_22,R.drawable.btn_color_23,R.drawable.btn_color_24,
			   R.drawable.btn_color_25,R.drawable.btn_color_26,R.drawable.btn_color_27,R.drawable.btn_color_28,R.drawable.btn_color_29,R.drawable.btn_color_30,R.drawable.btn_color_31,R.drawable.btn_color_32,};
	   int []mColors={
			   Color.rgb(255, 252,240),Color.rgb(255, 255, 255), Color.rgb(243, 237, 222),
			   Color.rgb(142, 211, 0), Color.rgb(255, 209, 0), Color.rgb(255, 126, 0),Color.rgb(255, 113, 124),Color.rgb(173, 22, 40),
			   Color.rgb(153, 60, 83),Color.rgb(215, 156, 227), Color.rgb(157, 49, 118), Color.rgb(106, 36, 26),Color.rgb(95, 82, 58),
			   Color.rgb(0, 44, 115), Color.rgb(0, 206, 248), Color.rgb(48, 153, 138), Color.rgb(0, 170, 71),Color.rgb(0, 251, 169),
			    Color.rgb(255, 176, 162),Color.rgb(224, 33, 79), Color.rgb(216, 0, 38), Color.rgb(177, 80, 98),Color.rgb(175, 132, 95),
			   Color.rgb(245, 255, 109), Color.rgb(223, 186, 0), Color.rgb(242, 224, 174), Color.rgb(222, 255, 81),Color.rgb(133, 115, 0),
			   Color.rgb(61, 45, 64), Color.rgb(0, 0, 0), Color.rgb(22,23,36),Color.rgb(76, 96, 110)
	   };
		/**
		 * mCurPosition is the ViewPager page, 0 to 7, that the arrows move from; mColorPosition is
		 * the index into mColors of the current swatch.
		 */
		int mCurPosition=0,mColorPosition=0;
		/**
		 * Image the contrast and blur sliders work on: the swatch bitmap from initColor or the
		 * photo from the avatar callback.
		 */
		private Bitmap srcBitmap;
		GetTextImage   mGetTextImage; 
		EditText mEtText;
		ImageView mImgTips;
		Button mBtnCancel,mBtnOk;
		String path;
		SeekBar mSbSize,mSbMongHu,mSbDuiBi;
		RelativeLayout mViewMore;
		 /**
		  * Created while the activity is constructed, so runnables posted to it run on the main
		  * thread, where views may be touched.
		  */
		 Handler mHandler=new Handler();
		 View mViewText;
		   View.OnClickListener mOnClickListener=new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btnPhoto:
						// With mImgAvatar showing, the photo panel is reopened instead of asking
						// for a new picture; each panel branch hides the palette, its arrows and
						// the other panels so only one stays visible.
						if (mImgAvatar.getVisibility()==View.VISIBLE) {
							  mIsPhoto=true;
							  changeBtnBg(true);
							  mLiParent.setVisibility(View.INVISIBLE);
							  mLiParent3.setVisibility(View.VISIBLE);
							  mViewText.setVisibility(View.INVISIBLE);
							  mViewPager.setVisibility(View.INVISIBLE);
							  mBtnLeft.setVisibility(View.INVISIBLE);
							  mBtnRight.setVisibility(View.INVISIBLE);
						} else {
							showSettingLogoDialog(); // 选择照片
						}
						break;
					case R.id.btnFont:
						mLiParent.setVisibility(View.VISIBLE);
						mLiParent3.setVisibility(View.INVISIBLE);
						mViewText.setVisibility(View.INVISIBLE);
						mViewPager.setVisibility(View.INVISIBLE);
						mBtnLeft.setVisibility(View.INVISIBLE);
						mBtnRight.setVisibility(View.INVISIBLE);
						break;
					case R.id.btnSize:
						mLiParent.setVisibility(View.INVISIBLE);
						mViewPager.setVisibility(View.INVISIBLE);
						mLiParent3.setVisibility(View.INVISIBLE);
						mViewText.setVisibility(View.VISIBLE);
						mBtnLeft.setVisibility(View.INVISIBLE);
						mBtnRight.setVisibility(View.INVISIBLE);
						break;
					case R.id.btnMore:
						SevenUtils.showInerstitial(BigActivity.this,SevenUtils.isShowAdTypeByBigInerstitial);
						// Hides the tip image once this button has been tapped.
						mImgTips.setVisibility(View.GONE);
						break;
					case R.id.btnLeft:
						// Arrows wrap around: with eight pages in mList, the left arrow goes from
						// page 0 to page 7 and the right arrow from page 7 back to page 0.
						mCurPosition--;
						if(mCurPosition<0){
							mCurPosition=mList.size()-1;
						}
						mViewPager.setCurrentItem(mCurPosition);
						break;
					case R.id.btnRight:
						mCurPosition++;
						if(mCurPosition>=mList.size()){
							mCurPosition=0;
						}
						mViewPager.setCurrentItem(mCurPosition);
						break;
					case R.id.btnFontHold:
						// Toggles between Typeface.DEFAULT and DEFAULT_BOLD; notifyBy below
						// redraws the text with the new face.
						if (mTypeHold==FONT_HOLD) {
							mGetTextImage.setTypeface(Typeface.DEFAULT);
							 mTypeHold=FONT_NOT_HOLD;
						} else {
							mGetTextImage.setTypeface(Typeface.DEFAULT_BOLD);
							 mTypeHold=FONT_HOLD;
						}
						mGetTextImage.notifyBy();
						break;
					case R.id.btnFontShaw:
						if (mTypeShaw==SHAW_NOT_HOLD) {
							mTypeShaw=SHAW_HOLD;
						} else {
							mTypeShaw=SHAW_NOT_HOLD;
						}
						// setShadowLayer is static on GetTextImage, so the shadow state is set on
						// the class, not on mGetTextImage, before the redraw.
						GetTextImage.setShadowLayer(mTypeShaw);
						mGetTextImage.notifyBy();
						break;
				   case R.id.btnFontBlack:
						// mColorEt holds the chosen text colour as a resolved colour value, not a
						// resource id.
						mColorEt=getResources().getColor(R.color.black);
						mGetTextImage.setTextColor(mColorEt);
						mGetTextImage.notifyBy();
						break;
				   case R.id.btnFontWhite:
					   mColorEt=getResources().getColor(R.color.white);
					   mGetTextImage.setTextColor(mColorEt);
					   mGetTextImage.notifyBy();
						break;
				   case R.id.btnOk:
					   // Typed text reaches the picture only here; editing mEtText alone changes
					   // nothing until OK is tapped, after which the soft keyboard is closed.
					   mGetTextImage.setText(mEtText.getText().toString());
					   mGetTextImage.notifyBy();
				       InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				       imm.hideSoftInputFromWindow(mEtText.getWindowToken(), 0);
						break;
				   case R.id.left:
						showBack();
						break;
				case R.id.right:
					showSavePhotoDialog();
					break;
					case R.id.btnBg:
						// With a photo shown this offers replace or delete; otherwise deletePhoto
						// runs directly to reset to the swatch colour and bring the palette back.
						if (mImgAvatar.getVisibility()==View.VISIBLE) {
							showDeletePhotoDialog();
						}else {
							deletePhoto();
						}
						break;
					
					default:
						break;
					}
				}
			};
			/**
			 * Static crop output size handed to Avatar; initUI overwrites both with the screen
			 * width minus 50, so a 1080-pixel screen gives 1030, and the value is shared by later
			 * instances.
			 */
			public static int mOutputX = 400;
			public static int mOutputY = 400;
			 
			  
	 /**
	  * Gallery and camera are opened through mAvatar, whose onPhotoForResult is fed from
	  * onActivityResult.
	  */
	 public void showSettingLogoDialog(){
			final Custom2Dialog custom2Dialog=new Custom2Dialog(this,R.style.theme_dialog);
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
	     * Each share, save and wallpaper choice first writes the picture to a new PNG through
	     * saveBitmap; sharing reads the path field that this call just set, so it must run after
	     * saveBitmap.
	     */
	    public void showSavePhotoDialog(){
				final Custom2Dialog custom2Dialog=new Custom2Dialog(this,R.style.theme_dialog);
				custom2Dialog.setBtn1(R.drawable.btn_weixin_firend, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 Bitmap bitmap=saveBitmap(true);
						if(bitmap!=null)
							WeixinUtil.sendPhoto(BigActivity.this,path,bitmap, false);
						custom2Dialog.dismiss();
					}
				});
				custom2Dialog.setBtn2(R.drawable.btn_weixin_timeline, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 Bitmap bitmap= saveBitmap(true);
						if(bitmap!=null)
							WeixinUtil.sendPhoto(BigActivity.this,path,bitmap, true);
						custom2Dialog.dismiss();
					}
				});
				custom2Dialog.setBtn3(R.drawable.btn_save_photo, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bitmap bitmap=saveBitmap(true);
						custom2Dialog.dismiss();
						if(bitmap!=null)
							showSaveTips();
					}
				});
				custom2Dialog.setBtn4(R.drawable.btn_bizi, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The wallpaper is the drawn picture, whether or not its file could be written.
						saveBitmap(true);
						ImageEditUtils.setWallpaper(BigActivity.this, mGetTextImage.getBitmap());
						custom2Dialog.dismiss();
					}
				});
				custom2Dialog.setBtn5(R.drawable.btn_cancel, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						custom2Dialog.dismiss();
					}
				});
				custom2Dialog.show();
			}
		 
		 
	    /**
	     * Like showSettingLogoDialog but with an added delete option, used when mImgAvatar is
	     * showing.
	     */
	    public void showDeletePhotoDialog(){
			final Custom2Dialog custom2Dialog=new Custom2Dialog(this,R.style.theme_dialog);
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
			custom2Dialog.setBtn3(R.drawable.btn_delete, new View.OnClickListener() {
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
		 * Leaves photo mode; mIsPhoto is cleared before initColor runs, otherwise initColor would
		 * return an unfilled bitmap instead of the current swatch colour.
		 */
		public void deletePhoto(){
			mImgAvatar.setVisibility(View.GONE);
			mImgAvatar.setBackgroundDrawable(null);
			  mIsPhoto=false;
			  changeBtnBg(false);
			// The swatch colour takes the photo's place as the picture and as the filters' source.
			srcBitmap=initColor();
			mGetTextImage.setOldmap(srcBitmap);
			mGetTextImage.notifyBy();
			// Reapplies the last light or dark control set, then shows the palette pager and
			// arrows and hides the other panels.
			changeBg(mChangeBgFlag);
			   mLiParent.setVisibility(View.GONE);
			   mViewPager.setVisibility(View.VISIBLE);
				mBtnLeft.setVisibility(View.VISIBLE);
				mBtnRight.setVisibility(View.VISIBLE);
				mLiParent3.setVisibility(View.GONE);
				mViewText.setVisibility(View.GONE);
		}
		/**
		 * Starts this screen with the given type in the "type" extra, which onCreate reads into
		 * mType.
		 */
		public static void startActivity(Context context,int type){
			Intent intent=new Intent(context, BigActivity.class);
			intent.putExtra("type", type);
			context.startActivity(intent);
			}
		/**
		 * Binds every view and attaches the shared click and seek-bar listeners, then initialises
		 * in an order that the later steps depend on.
		 */
		@SuppressLint("ResourceAsColor") @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_big);
			
			// If no extra is given, this falls back to TYPE_BIZHI.
			mType=getIntent().getIntExtra("type", TYPE_BIZHI);
			mBtnBg=(ImageButton) findViewById(R.id.btnBg);
			mBtnFont=(ImageButton) findViewById(R.id.btnFont);
			mBtnPhoto=(ImageButton) findViewById(R.id.btnPhoto);
			mBtnSize=(ImageButton) findViewById(R.id.btnSize);
			mBtnLeft=(ImageButton) findViewById(R.id.btnLeft);
			mBtnRight=(ImageButton) findViewById(R.id.btnRight);
			mViewPager=(ViewPager) findViewById(R.id.viewpager);
			mEtWord=(EditText) findViewById(R.id.etWord);
			mLiParent=(LinearLayout) findViewById(R.id.liParent);
			mLiParent2=(LinearLayout) findViewById(R.id.liParent2);
			mLiParent3=(LinearLayout) findViewById(R.id.liParent3);
			mBtnFontHold=(ImageButton) findViewById(R.id.btnFontHold);
			mBtnFontShaw=(ImageButton) findViewById(R.id.btnFontShaw);
			mBtnFontBlack=(ImageButton) findViewById(R.id.btnFontBlack);
			mBtnFontWhite=(ImageButton) findViewById(R.id.btnFontWhite);
			mBtnMore=(ImageButton) findViewById(R.id.btnMore);
			mViewMore=(RelativeLayout) findViewById(R.id.viewMore);
			mImgTips=(ImageView) findViewById(R.id.tip);
			mGetTextImage=(GetTextImage) findViewById(R.id.getTextImage);
			 mSbSize=(SeekBar) findViewById(R.id.sbSize);
			 mSbMongHu=(SeekBar) findViewById(R.id.sbMongHu);
			 mSbDuiBi=(SeekBar) findViewById(R.id.sbDuiBi);
			mImgAvatar = (ImageView) findViewById(R.id.imgAvatar);
			mViewText=findViewById(R.id.viewText);
			mBtnCancel=(Button) findViewById(R.id.btnDelete);
			 mBtnOk=(Button) findViewById(R.id.btnOk);
			mEtText=(EditText) findViewById(R.id.etText);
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
			mBtnCancel.setOnClickListener(mOnClickListener);
			mBtnOk.setOnClickListener(mOnClickListener);
			
			mSbSize.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
			mSbMongHu.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
			mSbDuiBi.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
			// initHeader must come before changeBg, which sets the header buttons; initUI also
			// sets mReParent, which later swatch taps use.
			initHeader();
			initUI();
			changeBg(true);
			 // Must come after initUI, which sets mOutputX and mOutputY from the screen width.
			 mAvatar=new Avatar(BigActivity.this, mOutputX, mOutputY,true);
			 // The extra button area is shown only when SevenUtils.isload returns
			 // SevenUtils.showAd, compared without regard to case.
			 if(SevenUtils.isload(this).equalsIgnoreCase(SevenUtils.showAd)){
				 mViewMore.setVisibility(View.VISIBLE);
			 }else
				 mViewMore.setVisibility(View.GONE);
			 
			 // windowWidth must be set before initColor, because a bitmap of width 0 cannot be
			 // created; the picture view is then sized to a windowWidth square.
			 WindowManager windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
			 windowWidth=windowManager.getDefaultDisplay().getWidth();
			srcBitmap = initColor();
			
			
			mGetTextImage.setWidth(windowWidth);
			mGetTextImage.setTextColor(getResources().getColor(R.color.black));
			 mGetTextImage.setHeight(windowWidth);
			// setOldmap gets its own freshly filled bitmap rather than srcBitmap.
			mGetTextImage.setOldmap(initColor());
			mGetTextImage.notifyBy();
			SevenUtils.showBanner(BigActivity.this, SevenUtils.isShowAdTypeByBigBanner, ((ViewGroup)findViewById(R.id.banner_ad_container)));
		}
		/**
		 * The header's back and save buttons route to the left and right cases of
		 * mOnClickListener.
		 */
		void initHeader(){
			header = (Header) findViewById(R.id.header);
			header.setLeftBtn(R.drawable.btn_back_1, mOnClickListener);
			header.setRightBtn(R.drawable.btn_save_1,  mOnClickListener);
			}
		int windowWidth;
		/**
		 * Builds the eight palette pages; page i holds swatches 4*i to 4*i+3, so page 2 holds
		 * indexes 8 to 11.
		 */
		void initUI(){
			mEtWord.setTextColor(mColorEt);
			mReParent=(LinearLayout) findViewById(R.id.reParent);
			mReParent.setBackgroundColor(mColors[mColorPosition]);
			mList=new ArrayList<>();
			 for (int i = 0; i < 8; i++) {
				 View view=LayoutInflater.from(this).inflate(R.layout.adapter_word_draw, null);
				 ImageButton img1=(ImageButton) view.findViewById(R.id.btn1);
				 ImageButton img2=(ImageButton) view.findViewById(R.id.btn2);
				 ImageButton img3=(ImageButton) view.findViewById(R.id.btn3);
				 ImageButton img4=(ImageButton) view.findViewById(R.id.btn4);
				 img1.setBackgroundResource(btns[4*i+0]);
				 img2.setBackgroundResource(btns[4*i+1]);
				 img3.setBackgroundResource(btns[4*i+2]);
				 img4.setBackgroundResource(btns[4*i+3]);
				 img1.setOnClickListener(new MyOnClickListener(4*i+0));
				 img2.setOnClickListener(new MyOnClickListener(4*i+1));
				 img3.setOnClickListener(new MyOnClickListener(4*i+2));
				 img4.setOnClickListener(new MyOnClickListener(4*i+3));
				 mList.add(view);
				}
			 mMyViewPagerAdapter=new MyViewPagerAdapter(mList);
			 mViewPager.setAdapter(mMyViewPagerAdapter);
			 // Keeps mCurPosition in step with swipes, so the arrows continue from the page the
			 // user swiped to.
			 mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							
									@Override
									public void onPageSelected(int position) {
										mCurPosition=position;
									}
									
									@Override
									public void onPageScrolled(int arg0, float arg1, int arg2) {
										
									}
									
									@Override
									public void onPageScrollStateChanged(int arg0) {
										
									}
								});
			mTextSize=mEtWord.getTextSize();
			DisplayMetrics dm = getResources().getDisplayMetrics();  
		    w_screen = dm.widthPixels;
		    // The edit box becomes a square 40 pixels narrower than the screen: 1080 gives 1040 by
		    // 1040.
		    mEtWord.setWidth(w_screen-40);
		    mEtWord.setHeight(w_screen-40);
		     mOutputX=w_screen-50;
		     mOutputY=w_screen-50;
			}
		/**
		 * true selects the light-background set (black text, _1 drawables) and false the dark one
		 * (white text, _2 drawables); the flag is kept in mChangeBgFlag.
		 */
		void changeBg(boolean flag){
			mChangeBgFlag=flag;
			if(flag){
				header.setLeftBtn(R.drawable.btn_back_1_selector, mOnClickListener);
				header.setRightBtn(R.drawable.btn_save_1_selector, mOnClickListener);
				mEtWord.setBackgroundResource(R.drawable.bg_edit_1);
				mEtWord.setTextColor(getResources().getColor(R.color.black));
				mBtnFontBlack.setBackgroundResource(R.drawable.btn_font_black_1_selector);
				mBtnFontWhite.setBackgroundResource(R.drawable.btn_font_white_1_selector);
		}else{
			header.setLeftBtn(R.drawable.btn_back_2_selector, mOnClickListener);
			header.setRightBtn(R.drawable.btn_save_2_selector, mOnClickListener);
			mEtWord.setBackgroundResource(R.drawable.bg_edit_2);
			mEtWord.setTextColor(getResources().getColor(R.color.white));
			mBtnFontBlack.setBackgroundResource(R.drawable.btn_font_black_2_selector);
			mBtnFontWhite.setBackgroundResource(R.drawable.btn_font_white_2_selector);
		}
		}
		/**
		 * Returns a new windowWidth-square ARGB_8888 bitmap, filled with mColors[mColorPosition]
		 * unless mIsPhoto is set; at 1080 pixels each call allocates 1080*1080*4, about 4.7 MB.
		 */
		private Bitmap initColor(){
			  // 创建一个和目标绘制区域相同大小的Bitmap对象  
		    Bitmap bitmap = Bitmap.createBitmap(windowWidth ,  
		                                             windowWidth, 
		                                            Bitmap.Config.ARGB_8888);  
		       
		    // 用这个交白对象建立一个Canvas  
		    Canvas bitmapCanvas = new Canvas(bitmap);  
		   // 先用一个背景色填充画布  
		   if(!mIsPhoto){
		       bitmapCanvas.drawColor(mColors[mColorPosition]);  
		   }
			return bitmap;
		}
		/**
		 * Remembers one swatch index at construction, so each palette button reports which colour
		 * it stands for.
		 */
		class MyOnClickListener implements View.OnClickListener{
			int mTag=0;
			
			public MyOnClickListener(int tag){
				mTag=tag;
			}
			@Override
			public void onClick(View v) {
				changeColor(mTag);
			}
			
		}
		/**
		 * Redraws the base with the chosen colour; tag 29, which is black, takes the else branch
		 * and gets the white-text control set, while tag 27 stays on the light set.
		 */
		void changeColor(int tag){
			mColorPosition=tag;
			mReParent.setBackgroundColor(mColors[tag]);
			mGetTextImage.setOldmap(initColor());
	        mGetTextImage.notifyBy();
			// the last four colors are dark and need the light controls
			if(tag<28){
				changeBg(true);
			}else{
				changeBg(false);
			}
		}
		
		/**
		 * Writes the current picture to a millisecond-stamped PNG under DCIM/Camera, stores that
		 * path in the path field and asks PhotoUtil to scan it; returns the picture bitmap, or
		 * null when the write failed.
		 */
		Bitmap saveBitmap(boolean isSave){
			String cameraPath=Environment.getExternalStorageDirectory()+"/DCIM/Camera";
			path=cameraPath+"/"+System.currentTimeMillis()+".png";
			try {
				FileOutputStream out=new FileOutputStream(path);
				mGetTextImage.getBitmap().compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
				PhotoUtil.scanPhotos(path, this);
			} catch (IOException e) {
				e.printStackTrace();
				// Nothing was saved: the callers share and show tips only for a picture.
				return null;
			}
			
			return mGetTextImage.getBitmap();
		}
		/**
		 * Broadcasts a media-scanner request for one file so that it shows up in gallery listings.
		 */
		public void scanPhotos(String filePath){
			Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri=Uri.fromFile(new File(filePath));
			intent.setData(uri);
			sendBroadcast(intent);
		}
		/**
		 * Only onStopTrackingTouch acts, so each slider applies once when released rather than on
		 * every step.
		 */
		SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener=new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(seekBar==mSbSize){
					// Size is progress plus 18, passed to setTextSize in scaled pixels: progress 0
					// gives 18 and progress 30 gives 48.
					mTextSize=seekBar.getProgress()+18;
					 mEtWord.setTextSize(mTextSize);
				}else if(seekBar==mSbDuiBi){
					 Log.i(TAG, "contrast:"+seekBar.getProgress());
					// Contrast and blur always start from srcBitmap, not from the previous result,
					// so the two sliders do not stack on each other. The result comes back through
					// mOnResultListener.
					mImageEditUtils.contrast(srcBitmap, seekBar.getProgress(), mOnResultListener);
				} else if(seekBar==mSbMongHu){
					 Log.i(TAG, "boxBlurFilter:"+seekBar.getProgress());
					 mImageEditUtils.boxBlurFilter(srcBitmap, seekBar.getProgress(), mOnResultListener);
				}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				
				
			}
		};
		
		
		/**
		 * Each result is posted to mHandler so the view update runs on the main thread.
		 */
		public ImageEditUtils.OnResultListener mOnResultListener=new ImageEditUtils.OnResultListener() {
			
			@Override
			public void onResult(final Bitmap bitmap) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// A null result keeps the previous mBitmapSource, so the last image is
						// redrawn instead.
						if(bitmap!=null)
							mBitmapSource=bitmap;
						mGetTextImage.setOldmap(mBitmapSource);
						mGetTextImage.notifyBy();
					}
				});
				
				
			}
		};
		
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
		/**
		 * Asks for confirmation before leaving; only the dialog's left button finishes the
		 * activity.
		 */
		private void showBack(){
			final BackDialog hintDialog=new BackDialog(BigActivity.this,R.style.theme_dialog);
			hintDialog.setLeftBtn(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();	
				}
			});
			hintDialog.show();
		}
		/**
		 * Shown only after a successful save from the save-photo button.
		 */
		private void showSaveTips(){
			final SaveDialog hintDialog=new SaveDialog(BigActivity.this,R.style.theme_dialog);
			hintDialog.show();
		}
		/**
		 * Back is intercepted to ask first; returning without calling super skips the default back
		 * handling, so the activity stays open until the dialog's left button calls finish.
		 */
		public  boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) { 
				showBack();
				return false;
			}
			return super.onKeyDown(keyCode, event);

		}
		  public void onActivityResult(int requestCode, int resultCode, Intent data) {
			  // Photo and camera results go through mAvatar. The callback acts only on a
			  // non-null bitmap, in the branch below.
			  if(mAvatar!=null){
				  mAvatar.onPhotoForResult(requestCode, data,new Avatar.OnAvatarCallBack() {
					
						
					@SuppressLint({ "NewApi","ResourceAsColor" })
					@Override
					public void avatarData(Bitmap bitmap,String path) {
						  if(bitmap!=null){
							// Keeps a copy of the picked image in a fixed file, then makes it both
							// the filter source and the displayed base.
							String mAvatarPath="/sdcard/upload.png";
							BitmapUtil.saveBitmap(mAvatarPath, bitmap, 80, Bitmap.CompressFormat.PNG);
							mBitmapSource=bitmap;
							srcBitmap=bitmap;
							 mEtWord.setBackgroundColor(android.R.color.transparent);
							  // Switches to photo mode: the palette, its arrows and the text panel
							  // are hidden and the photo panel is shown, much like the photo
							  // branch of mOnClickListener.
							  mIsPhoto=true;
							  changeBtnBg(true);
							   mLiParent.setVisibility(View.GONE);
							   mLiParent3.setVisibility(View.VISIBLE);
							   mLiParent2.setVisibility(View.GONE);
							   mViewPager.setVisibility(View.GONE);
								mBtnLeft.setVisibility(View.GONE);
								mBtnRight.setVisibility(View.GONE);
								mViewText.setVisibility(View.INVISIBLE);
								mGetTextImage.setWidth(windowWidth);
								mGetTextImage.setHeight(windowWidth);
								mGetTextImage.setOldmap(bitmap);
								mGetTextImage.notifyBy();
						  }
					}
			  });
			  }
		  }	 
		  /**
		   * Swaps the background button's icon between the delete-photo icon while a photo is used
		   * and the plain background icon otherwise.
		   */
		  private void changeBtnBg(boolean isPhoto){
			  if(isPhoto){
				  mBtnBg.setBackgroundResource(R.drawable.btn_delete_photo);
			  }else{
				  mBtnBg.setBackgroundResource(R.drawable.btn_bg);
			  }
		  }
}
