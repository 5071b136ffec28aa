/*
 * Stand-in for the WeChat SDK's ShowMessageFromWX (com.tencent.mm.sdk.modelmsg): WeChat asks the
 * app to show a message card the user tapped in WeChat (command type 4). Its extInfo is the query
 * string the card carries; the app reads it from the request bundle under
 * "_wxappextendobject_extInfo". openapi/WXClientStandIn.showMessageIntent builds such a request.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class ShowMessageFromWX {

	private ShowMessageFromWX() {
	}

	public static class Req extends BaseReq {
		public String extInfo;

		@Override
		public int getType() {
			return 4;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("_wxappextendobject_extInfo", extInfo);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			extInfo = bundle.getString("_wxappextendobject_extInfo");
		}
	}
}
