// Stand-in for the WeChat SDK: the IWXAPI implementation, talking to the WeChat app by Intent.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class WXApiImpl implements IWXAPI {
	static final String WX_PACKAGE = "com.tencent.mm";

	private final Context context;
	private String appId;

	WXApiImpl(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		// In this stub, registerApp only stores the id that sendReq later puts in the appId extra,
		// and returns true for any input, whereas the WeChat SDK also registers the app with
		// WeChat.
		this.appId = appId;
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean sendReq(SendMessageToWX.Req req) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(WX_PACKAGE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_APP_ID, appId);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		intent.putExtra(EXTRA_SCENE, req.scene);
		WXMediaMessage msg = req.message;
		if (msg != null) {
			intent.putExtra(EXTRA_TITLE, msg.title);
			intent.putExtra(EXTRA_DESCRIPTION, msg.description);
			intent.putExtra(EXTRA_THUMB_DATA, msg.thumbData);
			if (msg.mediaObject instanceof WXImageObject) {
				intent.putExtra(EXTRA_IMAGE_PATH, ((WXImageObject) msg.mediaObject).imagePath);
			} else if (msg.mediaObject instanceof WXWebpageObject) {
				intent.putExtra(EXTRA_WEBPAGE_URL, ((WXWebpageObject) msg.mediaObject).webpageUrl);
			}
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
