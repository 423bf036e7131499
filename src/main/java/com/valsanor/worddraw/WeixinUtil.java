/*
 * Sends content to WeChat through its SDK: either a link card with a title, optional description
 * and thumbnail, or a local image file. Both methods run the same sequence: create an IWXAPI for
 * APP_ID, register the app, check that WeChat is installed (showing a toast if not), build a
 * WXMediaMessage, wrap it in a SendMessageToWX.Req and send it. Nothing is kept between calls,
 * because each call builds its own API object. The isTimelineCb flag sets the target scene the
 * same way in both methods.
 */
package com.valsanor.worddraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WeixinUtil {
	
	public static final String APP_ID = "YOUR_WX_APP_ID";
	
	public static void shareText(Context context, String textContent,String description, Bitmap bitmap, boolean isTimelineCb,String url) { 
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID); 
        // 将该app注册到微信 
        api.registerApp(APP_ID); 
        // 判断是否安装了微信 
        boolean wxSupportApi = api.isWXAppInstalled(); 
        if (!wxSupportApi){ 
        	Toast.makeText(context, "未找到您的微信", Toast.LENGTH_SHORT).show();
        }else { 
            // 初始化一个WXWebpageObject对象 
            WXMediaMessage msg = null;
            WXWebpageObject textObj = new WXWebpageObject(); 
            // Only a non-null url is copied onto the webpage object; in both branches that object
            // ends up as the message's media object.
            if(url != null){
            	msg = new WXMediaMessage(textObj);
            	textObj.webpageUrl = url;
            }else{
            	msg = new WXMediaMessage();
            }
    		msg.mediaObject = textObj;
            msg.title = textContent; 
            if(description != null){
            	msg.description = description; 
            }
            if(bitmap != null){
            	// The thumbnail is a 50x50 copy, so a non-square source is stretched to fit; it is
            	// then encoded to bytes for thumbData.
            	Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
                msg.thumbData = Util.bmpToByteArray(scaleBitmap, true);
            }
            // 构造一个Req 
            SendMessageToWX.Req req = new SendMessageToWX.Req(); 
            req.message = msg; 
           // The current time in milliseconds gives each request its own transaction id.
           req.transaction = String.valueOf(System.currentTimeMillis()); 
            // 表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession 
            req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession; 
            // 调用api接口发送数据到微信 
            boolean sendFlag = api.sendReq(req);
            // The progress toast appears only when sendReq returns true; a false return shows
            // nothing.
            if(sendFlag){
            	Toast.makeText(context, "打开微信分享中...", Toast.LENGTH_LONG).show();
            }
        } 
    }
	
	/**
	 * bitmap must be non-null because it is always scaled for the thumbnail; path names the image
	 * file WeChat reads, which for WordDrawActivity is the PNG just written by saveBitmap.
	 */
	public static void sendPhoto(Context context, String path, Bitmap bitmap, boolean isTimelineCb){
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		// 将该app注册到微信 
        api.registerApp(APP_ID); 
        // 判断是否安装了微信 
        boolean wxSupportApi = api.isWXAppInstalled(); 
        if (!wxSupportApi){ 
        	Toast.makeText(context, "未找到您的微信", Toast.LENGTH_SHORT).show();
        }else { 
        	WXImageObject imageObject = new WXImageObject();
			imageObject.setImagePath(path);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObject;
			//设置缩略图
			Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
			msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis()); 
			req.message = msg;
			req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession; 
			// The result of sendReq is not checked here, so no toast follows the send.
			api.sendReq(req);
        }
		
	}
	
}
