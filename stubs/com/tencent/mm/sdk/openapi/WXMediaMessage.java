// Stand-in for the WeChat SDK: a message with a title, description, thumbnail and media object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/** Marker for the media carried by a message. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
