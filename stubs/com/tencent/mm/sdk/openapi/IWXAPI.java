/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the app's handle on WeChat.
 * The WeChat SDK and client can't be had here; WXAPIFactory hands out an implementation that talks
 * to the simulated client WXClientStandIn.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** Registers the app id with WeChat; false when WeChat isn't installed. */
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** Brings WeChat to the front; false when it isn't installed. */
	boolean openWXApp();

	/**
	 * Sends a request to WeChat; false when WeChat isn't installed. WeChat's answer reaches the
	 * app's wxapi.WXEntryActivity, whose handleIntent passes it to onResp.
	 */
	boolean sendReq(BaseReq req);

	/**
	 * Reads a request or answer from WeChat out of the intent and passes it to onReq or onResp;
	 * false when the intent carries none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
