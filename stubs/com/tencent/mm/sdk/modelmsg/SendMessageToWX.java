/*
 * Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.modelmsg): a share to a WeChat
 * chat (session) or to the timeline, and its answer. openapi/WXClientStandIn records the request
 * and answers with the result it was given (see WXClientStandIn.setShareResult).
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Bundles a WeChat share; unlike the SDK, which serializes any media object by class name, only a
 * WXWebpageObject's URL survives toBundle and fromBundle, and Req has no checkArgs.
 */
public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
			if (message != null) {
				bundle.putString("_wxobject_title", message.title);
				bundle.putString("_wxobject_description", message.description);
				bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
				if (message.mediaObject instanceof WXWebpageObject) {
					bundle.putString("_wxwebpageobject_webpageUrl",
							((WXWebpageObject) message.mediaObject).webpageUrl);
				}
			}
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			scene = bundle.getInt("_wxapi_sendmessagetowx_req_scene");
			WXWebpageObject page = null;
			if (bundle.containsKey("_wxwebpageobject_webpageUrl")) {
				page = new WXWebpageObject();
				page.webpageUrl = bundle.getString("_wxwebpageobject_webpageUrl");
			}
			message = new WXMediaMessage(page);
			message.title = bundle.getString("_wxobject_title");
			message.description = bundle.getString("_wxobject_description");
			message.thumbData = bundle.getByteArray("_wxobject_thumbdata");
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return 2;
		}
	}
}
