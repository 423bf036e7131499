/*
 * Draws a draggable text string over a bitmap and exposes the combined image. A caller sets the
 * image with setOldmap and the target size with setWidth and setHeight, then calls notifyBy, which
 * scales the bitmap to the screen, resizes the view and recentres the text. Each onDraw copies the
 * current bitmap, paints the text on the copy through the static getTextImage, keeps the result
 * for getBitmap and draws it. Touch events move the text and redraw. Text colour, typeface, shadow
 * mode and image size are static, so every instance and getTextImage share them.
 */
package com.valsanor.worddraw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class GetTextImage extends View {

    /**
     * Values for mTypeShaw: SHAW_HOLD draws a one-pixel shadow, SHAW_NOT_HOLD draws none.
     */
    static final int SHAW_HOLD = 0;
    static final int SHAW_NOT_HOLD = 1;
    /**
     * Never assigned in this class, so both stay 0 and the clamp bounds in getTextImage start at
     * the bitmap's edge.
     */
    private static float left = 0;
    private static float top = 0;
    /**
     * Text start and baseline in view pixels; setOldmap puts them at the centre and touches move
     * them to the finger.
     */
    private float x = 20;
    private float y = 40;
    private Bitmap oldmap;
    private Bitmap newbitmap;
    /**
     * Size of the scaled image, written through instance setters but shared by every instance.
     */
    private static float  imgWidth;
    private static float imgHeight;
    private String str = "文字可点击拖动的哦";
    /**
     * Target view size that notifyBy fits the bitmap into; it must be set before notifyBy runs.
     */
    private float width;
    private float height;
    private static int mTextcolor = Color.BLACK;
    public static Typeface mTypeface;
    public static int mTypeShaw = SHAW_NOT_HOLD;
    public GetTextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgWidth(float width) {
        this.imgWidth = width;
    }

    public void setImgHeight(float height) {
        this.imgHeight = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setTextColor(int textcolor) {
        mTextcolor = textcolor;

    }

    /**
     * Centres the text using imgWidth and imgHeight, so the image size must already be current;
     * notifyBy sets it just before calling this. It uses the same size-50 paint as getTextImage,
     * so the measured width matches the drawn one. Example: imgWidth 1080 and textWidth 450 give x
     * = 315.
     */
    public void setOldmap(Bitmap bit) {
        oldmap = bit;
        final Paint paint = new Paint();
        paint.setTextSize(50);
        paint.setColor(mTextcolor);
        if(mTypeface!=null){
            paint.setTypeface(mTypeface);
        }
        float textWidth = paint.measureText(str);
        x = (imgWidth / 2) - (textWidth / 2);
        y = (imgHeight / 2);

    }

    public void setText(String text) {
        str = text;
    }

    public void setTypeface(Typeface type) {
        mTypeface = type;
    }

    public static void setShadowLayer(int shadowLayer) {
        mTypeShaw = shadowLayer;
    }

    /**
     * Requires oldmap to be set and the context to be an Activity, because of the cast below.
     */
    public void notifyBy() {
        //手机屏幕的宽高
        //获得宽高
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int windowHeight = wm.getDefaultDisplay().getHeight();

        final Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        //手机屏幕实际高宽
        float swidth = metrics.widthPixels;
        float sheight = metrics.heightPixels;

        //截取图片高宽
        float tmpwidth = oldmap.getWidth();
        float tmpheight = oldmap.getHeight();
        // Compares the bitmap's width/height ratio with the view's to pick which side limits the
        // fit.
        float biliTmp = tmpwidth/tmpheight;
        float bili = this.width/height;
        float new_width = 0;
        float new_height = 0;
        //先限制宽度
        if(biliTmp > bili)
        {
            // Bitmap wider than the view: fit to screen width. Example: 2000x1000 on a 1080-wide
            // screen gives 1080x540.
            new_width = swidth;
            new_height = swidth/oldmap.getWidth()*oldmap.getHeight();
        }else if(biliTmp==bili)
        {
            // Same ratio: the height follows from the view's ratio, e.g. 1080 wide with ratio 0.75
            // gives 1440.
            new_width = swidth;
            new_height = swidth/bili;

        }else{
            // Bitmap taller than the view: the view height, scaled by metrics height over display
            // height, limits the fit, and the width follows the bitmap's ratio.
            new_height = this.height*sheight / windowHeight;
            new_width = new_height/oldmap.getHeight()*oldmap.getWidth();
        }
        Bitmap drawableBitmap = PhotoUtil.zoomBitmap(oldmap, new_width, new_height);

        setImgWidth(new_width);
        setImgHeight(new_height);
        //调整view大小
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width=(int) new_width;
        params.height=(int) new_height;
        this.setLayoutParams(params);
        // Replaces oldmap with the scaled copy and recentres the text for the new size.
        setOldmap(drawableBitmap);
        this.invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        if (oldmap != null) {
            // Draws on a fresh mutable copy each frame so text from earlier frames doesn't pile up
            // on oldmap.
            Bitmap drawableBitmap = oldmap.copy(Bitmap.Config.ARGB_8888, true);
            // newbitmap keeps the last composite; getBitmap returns null until the first draw with
            // an image.
            newbitmap = getTextImage(drawableBitmap, str, x, y);
            canvas.drawBitmap(newbitmap, 0, 0, null);
        }
    }

    public Bitmap getBitmap() {
        return newbitmap;
    }

    /**
     * Paints onto mBitmap itself and returns that same bitmap, so the caller must pass a mutable
     * one.
     */
    public static Bitmap getTextImage(Bitmap mBitmap, String text, float left,
                                      float top) {

        float bitmapWidth = mBitmap.getWidth();
        float bitmapHeight = mBitmap.getHeight();
        Canvas canvas = new Canvas(mBitmap);

        final Paint paint = new Paint();
        paint.setTextSize(50);
        paint.setColor(mTextcolor);
        if(mTypeface!=null){
            paint.setTypeface(mTypeface);
        }
        float textWidth = paint.measureText(text);

        canvas.drawBitmap(mBitmap, 0, 0, null);

        // With the static left at 0, a bitmap narrower than imgWidth keeps the text start in [0,
        // bitmapWidth − textWidth]; otherwise it stays in [0, imgWidth − textWidth]. The upper
        // bound is checked first, so text wider than the range ends at a negative start. Example:
        // imgWidth 1080, textWidth 450 and a touch at 900 give 630.
        if (GetTextImage.left + bitmapWidth < imgWidth) {
            if (left >= GetTextImage.left + bitmapWidth - textWidth) {
                left = GetTextImage.left + bitmapWidth - textWidth;
            } else {
                if (left <= GetTextImage.left) {
                    left = GetTextImage.left;
                }
            }
        } else {
            if (left >= imgWidth - textWidth) {
                left = imgWidth - textWidth;
            } else {
                if (left <= 0) {
                    left = 0;
                }
            }
        }

        // top is the text baseline. It is clamped to [10, height] while the image is shorter than
        // imgHeight, and otherwise to [0, imgHeight].
        if (GetTextImage.top + bitmapHeight < imgHeight) {
            if (top >= GetTextImage.top + bitmapHeight) {
                top = GetTextImage.top + bitmapHeight;
            } else {
                if (top <= GetTextImage.top + 10) {
                    top = GetTextImage.top + 10;
                }
            }
        } else {
            if (top >= imgHeight) {
                top = imgHeight;
            } else {
                if (top <= 0) {
                    top = 0;
                }

            }

        }

        // Paint removes the shadow layer when the radius is 0, so only SHAW_HOLD draws a visible
        // shadow, in the colour opposite the text.
        if(mTypeShaw==SHAW_HOLD){
            if(mTextcolor==Color.WHITE){
                paint.setShadowLayer(1, 1, 1, Color.BLACK);	   //阴影
            }else{
                paint.setShadowLayer(1, 1, 1, Color.WHITE);
            }
        }else{
            if(mTextcolor==Color.WHITE){
                paint.setShadowLayer(0, 1, 1, Color.BLACK);	   //阴影
            }else{
                paint.setShadowLayer(0, 1, 1, Color.WHITE);
            }
        }

        // top is the baseline, so the glyphs sit above it.
        canvas.drawText(text, left, top, paint);

        return mBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down and move both jump the text to the touch point. Returning true keeps the view
        // receiving the move events of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x = event.getX();
            y = event.getY();
            invalidate();
        }

        return true;
    }

}
