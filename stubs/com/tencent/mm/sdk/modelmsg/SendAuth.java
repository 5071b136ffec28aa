/*
 * Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg): the WeChat login request
 * and its answer. The answer carries the auth code that openapi/WXClientStandIn was given for the
 * signed-in WeChat account (see WXClientStandIn.setAuthAccount).
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Carries the WeChat login request and answer through bundles; unlike the SDK, Req has no
 * checkArgs, so a null or overlong scope is still sent and answered.
 */
public final class SendAuth {

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return 1;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("_wxapi_sendauth_req_scope", scope);
			bundle.putString("_wxapi_sendauth_req_state", state);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			scope = bundle.getString("_wxapi_sendauth_req_scope");
			state = bundle.getString("_wxapi_sendauth_req_state");
		}
	}

	public static class Resp extends BaseResp {
		public String code;
		public String openId;
		public String state;
		public String url;

		@Override
		public int getType() {
			return 1;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("_wxapi_sendauth_resp_token", code);
			bundle.putString("_wxapi_sendauth_resp_openid", openId);
			bundle.putString("_wxapi_sendauth_resp_state", state);
			bundle.putString("_wxapi_sendauth_resp_url", url);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			code = bundle.getString("_wxapi_sendauth_resp_token");
			openId = bundle.getString("_wxapi_sendauth_resp_openid");
			state = bundle.getString("_wxapi_sendauth_resp_state");
			url = bundle.getString("_wxapi_sendauth_resp_url");
		}
	}
}
