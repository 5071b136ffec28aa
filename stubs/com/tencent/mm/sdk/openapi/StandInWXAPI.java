/*
 * Part of the WeChat SDK stand-in: the IWXAPI that WXAPIFactory creates. Requests go to the
 * simulated WeChat client WXClientStandIn, which records them and answers them through the app's
 * own wxapi.WXEntryActivity, as WeChat does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

/**
 * Forwards calls to WXClientStandIn; isWXAppSupportAPI only checks installation, whereas the SDK
 * also checks the client's API level.
 */
class StandInWXAPI implements IWXAPI {

	private final Context context;
	private String appId;

	StandInWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		if (!WXClientStandIn.isInstalled()) {
			return false;
		}
		this.appId = appId;
		WXClientStandIn.register(appId);
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return WXClientStandIn.isInstalled();
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return WXClientStandIn.isInstalled();
	}

	@Override
	public boolean openWXApp() {
		return WXClientStandIn.open();
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req == null || !WXClientStandIn.isInstalled()) {
			return false;
		}
		return WXClientStandIn.receive(context, appId, req);
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle extras = intent == null ? null : intent.getExtras();
		// Only answer types 1 and 2 and request type 4 are handled here, fewer than in the SDK.
		if (extras == null || handler == null || !extras.containsKey(WXClientStandIn.KEY_KIND)) {
			return false;
		}
		int type = extras.getInt(BaseReq.KEY_TYPE, 0);
		if (WXClientStandIn.KIND_RESP.equals(extras.getString(WXClientStandIn.KEY_KIND))) {
			BaseResp resp;
			switch (type) {
			case 1:
				resp = new SendAuth.Resp();
				break;
			case 2:
				resp = new SendMessageToWX.Resp();
				break;
			default:
				return false;
			}
			resp.fromBundle(extras);
			handler.onResp(resp);
		} else {
			BaseReq req;
			switch (type) {
			case 4:
				req = new ShowMessageFromWX.Req();
				break;
			default:
				return false;
			}
			req.fromBundle(extras);
			handler.onReq(req);
		}
		return true;
	}
}
