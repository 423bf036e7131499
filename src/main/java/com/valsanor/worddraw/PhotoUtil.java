/*
 * Static bitmap helpers that decode files with memory fallbacks, scale, render wrapped text on
 * white, and stack images into one tall 480-pixel-wide bitmap. saveBitmap decodes paths through
 * getBitmap and scales each with zoomBitmap. saveBitmapAndText does the same for bitmaps already
 * in memory. scanPhotos asks the media scanner to index a saved file.
 */
package com.valsanor.worddraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoUtil {
    /**
     * Broadcasts a media-scanner request for the file so it shows up in media queries after
     * saving.
     */
    public static void scanPhotos(String path, Context mContext) {
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(
                path));
        i.setData(uri);
        mContext.sendBroadcast(i);
    }
    //图片缩放
    public static Bitmap zoomBitmap(Bitmap bitmap, float w, float h) {
        // Scale factors are per axis, so the aspect ratio changes unless w/h matches the source.
        // Example: 2000x1000 to 1080x540 gives 0.54 on both axes.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = w / width;
        float scaleHeight = h / height;
        matrix.postScale(scaleWidth, scaleHeight);// 产生一个w*h的缩略图
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newbmp;
    }
    public static Bitmap getBitmap(String path){
        Bitmap bit = null;
        // A full-size decode may run out of memory; the fallbacks retry at 1/5 and then 1/10
        // sampling, and an OutOfMemoryError from the last try propagates. Null comes back when the
        // file can't be decoded.
        try{
            bit = BitmapFactory.decodeFile(path);
        }catch(OutOfMemoryError e){
            try{
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                bit = BitmapFactory.decodeFile(path, options);
            }catch(OutOfMemoryError e1){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 10;
                bit = BitmapFactory.decodeFile(path, options);
            }
        }
        return bit;
    }
    public static Bitmap getSDCardImg(String imagePath){
        // Always samples down by 10 and uses RGB_565, two bytes per pixel against four for
        // ARGB_8888, trading quality for memory.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize=10;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        return BitmapFactory.decodeFile(imagePath, opt);
    }
    /**
     * Holds every decoded source in memory at once while summing heights. An empty list, or one
     * where no path decodes, leaves totalHeight 0, and createBitmap then throws
     * IllegalArgumentException.
     */
    public static Bitmap saveBitmap(List<String> mList){
        //当前照片集合
        List<Bitmap> bitmaps=new ArrayList<Bitmap>();
        //把图片做整型处理
        int windowWidth = 480;
        //截取图片高宽
        int totalHeight = 0;
        for (int i=0;i<mList.size();i++) {
            Bitmap bit = PhotoUtil.getBitmap(mList.get(i));
            // An entry that can't be decoded is left out.
            if (bit == null) {
                continue;
            }
            int new_width = windowWidth;
            // Integer math: 480 × height / width. For example, 1000x1500 gives 720. The same
            // formula in the second loop makes nextHeight end exactly at totalHeight.
            int new_height  =  new_width*bit.getHeight()/bit.getWidth();
            totalHeight = totalHeight + new_height;
            bitmaps.add(bit);
        }
        // Example: two images scaled to 720 and 360 rows give a 480x1080 ARGB_8888 canvas, about 2
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(windowWidth, totalHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int nextHeight = 0;
        for(int i=0;i<bitmaps.size();i++){
            int new_width = windowWidth;
            int new_height  =  new_width*bitmaps.get(i).getHeight()/bitmaps.get(i).getWidth();
            Bitmap tmpbitmap = PhotoUtil.zoomBitmap(bitmaps.get(i), new_width,new_height);
            // Each image is drawn directly below the previous one, at nextHeight.
            canvas.drawBitmap(tmpbitmap, 0, nextHeight, null);
            nextHeight+=new_height;
            //销毁之前的
            bitmaps.get(i).recycle();
            // Recycling each source and its scaled copy right after drawing frees memory
            // progressively while the canvas fills.
            tmpbitmap.recycle();
            // Drops the list's reference to the recycled bitmap.
            bitmaps.set(i, null);

        }
        return bitmap;
    }
    //文字按宽度折行后画到白底图片上
    public static Bitmap getBitmapByText(String str,int max){
        // Draws black size-18 text at x 3, one line per fixed-length chunk of characters. Example:
        // 40 characters measuring 720 with max 300 give an average width of 18, 16 characters per
        // line and 3 lines.
        int bitWidth = 0;
        int bitHeight = 0;
        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(18);
        mTextPaint.setColor(Color.BLACK);
        float textWidth = mTextPaint.measureText(str);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        //计算Bitmap
        bitWidth = max;
        List<String> al = new ArrayList<String>();
        // Estimates rows from the total width; a remainder over 10 px adds a row, as 720 % 300 =
        // 120 does in the example.
        if(textWidth>max){
            int mm = 0;
            if(textWidth%max>10){
                mm = 1;
            }
            bitHeight = (int)(((textWidth/max)+mm)*textHeight+10);
        }else{
            bitHeight = (int)(textHeight+10);
        }
        //文本处理
        String mTxtStr = str.replace("\n", "");
        //每行字数
        int indexNum = (int)((max)/(textWidth/mTxtStr.length()));
        //行数
        int lineNum = 0;
        // indexNum is max divided by the average character width, truncated; textWidth was
        // measured before newlines were removed, and the length is counted after. If indexNum is
        // 0, as with an empty string or a max narrower than one character, this modulo throws
        // ArithmeticException.
        if(mTxtStr.length()%indexNum>0){
            lineNum = 1;
        }
        lineNum = mTxtStr.length()/indexNum+lineNum;
        // The lines are cut at whole characters, so there may be more of them than the width
        // ratio above gave room for.
        bitHeight = Math.max(bitHeight, (int)(lineNum*textHeight+10));
        if(lineNum==1){
            al.add(mTxtStr);
        }else{
            // Every line but the last takes exactly indexNum characters; the last takes the rest.
            for(int ii=0;ii<lineNum;ii++){
                if(ii<(lineNum-1)){
                    al.add(mTxtStr.substring(ii*indexNum,(ii+1)*indexNum));
                }else{
                    al.add(mTxtStr.substring(ii*indexNum,mTxtStr.length()));
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitWidth, bitHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for(int jj=0;jj<al.size();jj++){
            // Baselines step by textHeight, starting at one textHeight so the first row fits below
            // the top.
            canvas.drawText(al.get(jj),3,textHeight+(jj*textHeight),mTextPaint);
        }
        return bitmap;
    }
    //合成长图
    public static Bitmap saveBitmapAndText(List<Bitmap> mList){
        //把图片做整型处理
        int windowWidth = 480;
        //截取图片高宽
        // Same stacking as saveBitmap, but the bitmaps belong to the caller and are not recycled
        // here.
        int totalHeight = 0;
        // Every entry must be non-null with non-zero width. An empty list gives a 0-height
        // createBitmap, which throws.
        for (int i=0;i<mList.size();i++) {
            Bitmap bit =  mList.get(i);
            int new_width = windowWidth;
            int new_height  =  new_width*bit.getHeight()/bit.getWidth();
            totalHeight = totalHeight + new_height;
        }
        Bitmap bitmap = Bitmap.createBitmap(windowWidth, totalHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int nextHeight = 0;
        for(int i=0;i<mList.size();i++){
            int new_width = windowWidth;
            int new_height  =  new_width*mList.get(i).getHeight()/mList.get(i).getWidth();
            Bitmap tmpbitmap = PhotoUtil.zoomBitmap(mList.get(i), new_width,new_height);
            canvas.drawBitmap(tmpbitmap, 0, nextHeight, null);
            nextHeight+=new_height;

        }
        return bitmap;
    }

}
