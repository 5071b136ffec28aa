/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), the base of every request
 * between the app and WeChat. The WeChat SDK can't be had here; see openapi/WXClientStandIn for
 * the simulated WeChat client that receives and answers these requests.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

	/** Bundle key of the command type (see getType). */
	public static final String KEY_TYPE = "_wxapi_command_type";

	public String transaction;

	/** 1 = auth (SendAuth), 2 = send message (SendMessageToWX), 4 = show message (ShowMessageFromWX). */
	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putString("_wxapi_basereq_transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString("_wxapi_basereq_transaction");
	}
}
