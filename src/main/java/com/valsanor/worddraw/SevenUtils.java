/*
 * Decides whether ads are shown and which of four network wrappers shows them. showBanner and
 * showInerstitial first call isload(Context), which reads a MobclickAgent online parameter named
 * after the channel and falls back to a fixed-time check; they continue only on the showAd value.
 * They then read a per-screen parameter through isShowAdType and dispatch to the GDT, APPX, WJ or
 * SSP wrapper, with SSP for any other value. Each isload(Context) call runs init, which writes the
 * wrappers' static IDs and initialises the SSP wrapper.
 */
package com.valsanor.worddraw;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.valsanor.appx.YYUtlis;
import com.valsanor.gdt.YYUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SevenUtils {

    /**
     * Numbers the online parameter may hold. The show methods act on 1, 3 and 4; any other value,
     * 2 included, goes to SSP.
     */
    public static int TYPE_WJ =1;
    public static int TYPE_AIMEN =2;
    public static int TYPE_APPX =3;
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP = 5;

    public static long TIME =1438876800;

    public static int start =-1;
    public static int startBanner =-1;
    /**
     * Values of the channel parameter; only showAd, compared ignoring case, lets ads show.
     */
    public static String showAd = "1";
    public static String hideAd = "2";
    public static String isShowAdTypeByHomeBanner = "isShowAdTypeByHomeBanner";
    public static String isShowAdTypeByHomeInerstitial = "isShowAdTypeByHomeInerstitial";

    /**
     * The parameter name looked up is the string value, which is spelled differently from the
     * field name.
     */
    public static String isShowAdTypeByDrawBanner = "isShowAdTypeByDraweBanner";
    public static String isShowAdTypeByDrawInerstitial = "isShowAdTypeByDrawInerstitial";

    public static String isShowAdTypeByPhotoBanner = "isShowAdTypeByPhotoBanner";
    public static String isShowAdTypeByPhotoInerstitial = "isShowAdTypeByPhotoInerstitial";

    public static String isShowAdTypeByBigBanner = "isShowAdTypeByBigBanner";
    public static String isShowAdTypeByBigInerstitial = "isShowAdTypeByBigInerstitial";

    public static String isShowAdTypeByTuyaBanner = "isShowAdTypeByTuyaBanner";
    public static String isShowAdTypeByTuyaInerstitial = "isShowAdTypeByTuyaInerstitial";

    public static String BAIDU_TYPE = "baidu_c_type";

    /**
     * True once the current epoch second passes the value getTime gives for the fixed timestamp;
     * if parsing fails, getTime gives 0 and this is true.
     */
    public static boolean isload(){
        boolean result = false;
        long locbaotime = System.currentTimeMillis()/1000;
        result = locbaotime-getTime("2015-12-9-18-00-00")>0;
        return result;

    }

    /**
     * Parses in the default time zone, then keeps the first 10 digits of the millisecond value,
     * which equals dividing by 1000 for any 13-digit value. A ParseException returns 0. A 10-digit
     * result above Integer.MAX_VALUE makes Integer.valueOf throw NumberFormatException, which is
     * not caught.
     */
    public static int getTime(String time){
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        try {
            Date d= sdf.parse(time);
            long l = d.getTime();
            String str = String.valueOf(l);
            str = str.substring(0,10);
            result = Integer.valueOf(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    
    /**
     * Returns the channel's online value when it is non-empty. Otherwise it returns showAd or
     * hideAd depending on isload().
     */
    public static String isload(Context context) {
        // The channel name doubles as the online parameter's key.
        String metaValue  = AnalyticsConfig.getChannel(context);
        String value = MobclickAgent.getConfigParams(context, metaValue);
    	// Runs before the value check on every call, so each showBanner or showInerstitial
    	// reassigns all IDs and reinitialises SSP.
    	init(context);
        
        if (value == null || value.equalsIgnoreCase("") ||value.length()==0) {
            if (isload()) {
                value = SevenUtils.showAd;
            }else{
                value = SevenUtils.hideAd;
            }
        }
        return value;
    }

    /**
     * Only assigns static fields, apart from the last call; the SSP fields are set before its init
     * receives the context.
     */
    public static void init(Context context) {
    	//appx
        YYUtlis.API_KEY="YOUR_APPX_API_KEY";//对应的API_Key
        YYUtlis.BANNER="YOUR_APPX_BANNER_ID";//对应Banner广告
        YYUtlis.INTERSTITIAL="YOUR_APPX_INTERSTITIAL_ID";//对应插屏广告
        //gdt
        YYUtils.APPID = "YOUR_GDT_APP_ID";
        YYUtils.BannerPosID = "YOUR_GDT_BANNER_POS_ID";
        YYUtils.APPWallPosID = "YOUR_GDT_APP_WALL_POS_ID";
        YYUtils.InterteristalPosID = "YOUR_GDT_INTERSTITIAL_POS_ID";
        YYUtils.SplashPosID = "YOUR_GDT_SPLASH_POS_ID";
        //wj
        com.valsanor.wj.YYUtils.APP_ID = "YOUR_WJ_APP_ID";
        com.valsanor.wj.YYUtils.SECRET_KEY = "YOUR_WJ_SECRET_KEY";
        com.valsanor.wj.YYUtils.APP_WALL = "YOUR_WJ_APP_WALL_ID";
        com.valsanor.wj.YYUtils.BANNER = "YOUR_WJ_BANNER_ID";
        com.valsanor.wj.YYUtils.INTERSTITIAL = "YOUR_WJ_INTERSTITIAL_ID";
        //ssp
        
        com.valsanor.ssp.YYUtils.APP_SID = "YOUR_SSP_APP_SID";
        com.valsanor.ssp.YYUtils.BANNER = "YOUR_SSP_BANNER_ID";
        com.valsanor.ssp.YYUtils.INTERSTITIAL = "YOUR_SSP_INTERSTITIAL_ID";
        
        com.valsanor.ssp.YYUtils.init(context);
        
    }
    public static int isShowAdType (final Context context,String key) {
    	
        //在线参数的值
        int valueType = 0;
        // A missing or empty value gives TYPE_SSP; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        String str = MobclickAgent.getConfigParams(context, key);
        if (str!=null && !str.equalsIgnoreCase("") && str.length()!=0) {
        valueType = Integer.valueOf(str);
    	}else{
    		valueType = SevenUtils.TYPE_SSP;
    	}
        return  valueType;
    }
    public static void showInerstitial(Activity context,String key) {
        // isShowAdType is called up to three times, rereading the parameter each time; the branch
        // order is GDT, APPX, WJ, then SSP.
        if (SevenUtils.isload(context).equalsIgnoreCase(SevenUtils.showAd)) {
            if (SevenUtils.isShowAdType(context, key) == TYPE_GDT) {
                YYUtils.showInerstitial(context);
            } else if(SevenUtils.isShowAdType(context, key) == TYPE_APPX){
                YYUtlis.showInerstitial(context);
            }else if(SevenUtils.isShowAdType(context, key) == TYPE_WJ){
            	com.valsanor.wj.YYUtils.showInerstitial(context);
            }else{
            	com.valsanor.ssp.YYUtils.showInerstitial(context);
            }
        }
    }
    
    public static void showBanner(Activity context,String key,ViewGroup appst_container) {
        if (SevenUtils.isload(context).equalsIgnoreCase(SevenUtils.showAd)) {
            // Same gate as showInerstitial, but APPX is tested before GDT; appst_container goes to
            // whichever wrapper is chosen.
            if (SevenUtils.isShowAdType(context, key) == TYPE_APPX) {
                YYUtlis.showBanner(context, appst_container);
            } else if (SevenUtils.isShowAdType(context, key) == TYPE_GDT) {
                YYUtils.showBanner(context, appst_container);
            }else if(SevenUtils.isShowAdType(context, key) == TYPE_WJ){
            	 com.valsanor.wj.YYUtils.showBanner(context, appst_container);
            }else{
            	com.valsanor.ssp.YYUtils.showBanner(context, appst_container);
            }
        }
    }
    

    

}
