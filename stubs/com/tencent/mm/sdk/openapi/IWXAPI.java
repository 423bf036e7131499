// Stand-in for the WeChat SDK: the API handle; sendReq passes the message to WeChat as Intent extras.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	String EXTRA_APP_ID = "appId";
	String EXTRA_TITLE = "title";
	String EXTRA_DESCRIPTION = "description";
	String EXTRA_THUMB_DATA = "thumbData";
	String EXTRA_IMAGE_PATH = "imagePath";
	String EXTRA_WEBPAGE_URL = "webpageUrl";
	String EXTRA_TRANSACTION = "transaction";
	String EXTRA_SCENE = "scene";

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(SendMessageToWX.Req req);
}
