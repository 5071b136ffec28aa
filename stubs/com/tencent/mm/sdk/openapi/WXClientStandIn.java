/*
 * Stand-in for the WeChat client app (what the WeChat SDK talks to). It is not part of the SDK's
 * API: runs and tests use its static setters to say whether WeChat is installed, which WeChat
 * account signs in, how a share ends and what following the app's public account does. It records
 * every request the app sends and answers the ones that expect an answer (login, share) by starting
 * the app's own wxapi.WXEntryActivity with the answer in the intent, as WeChat does; handleIntent
 * there passes it to onResp. Nothing is answered from a fixed value: with no account given, a login
 * is answered as cancelled; with no share result given, a share is not answered.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

import java.util.ArrayList;
import java.util.List;

public final class WXClientStandIn {

	static final String KEY_KIND = "_wxapi_standin_kind";
	static final String KIND_REQ = "req";
	static final String KIND_RESP = "resp";

	private static boolean installed;
	private static String authCode;
	private static String openId;
	private static Integer shareResult;
	private static Runnable follow;
	private static String registeredAppId;
	private static int openCount;
	private static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

	private WXClientStandIn() {
	}

	/** Whether WeChat is installed (false at first). */
	public static synchronized void setInstalled(boolean value) {
		installed = value;
	}

	/**
	 * The WeChat account that signs in: a login request is answered with this auth code (which the
	 * app sends on to its server) and open id. A null code makes the user cancel the login.
	 */
	public static synchronized void setAuthAccount(String code, String accountOpenId) {
		authCode = code;
		openId = accountOpenId;
	}

	/** How the next shares end: a BaseResp.ErrCode value (none at first: a share gets no answer). */
	public static synchronized void setShareResult(int errCode) {
		shareResult = errCode;
	}

	/**
	 * What the user does in WeChat when the app opens it to follow the public account: follow tells
	 * the app's server that the account follows it (none at first: the user follows nothing).
	 */
	public static synchronized void setFollowOnOpen(Runnable value) {
		follow = value;
	}

	/** Every request the app sent, oldest first. */
	public static synchronized List<BaseReq> getSentRequests() {
		return new ArrayList<BaseReq>(sentRequests);
	}

	/** The app id of the last registerApp, or null. */
	public static synchronized String getRegisteredAppId() {
		return registeredAppId;
	}

	/** How many times the app brought WeChat to the front. */
	public static synchronized int getOpenCount() {
		return openCount;
	}

	/** Back to the first state: not installed, no account, no share result, no follow, no records. */
	public static synchronized void reset() {
		installed = false;
		authCode = null;
		openId = null;
		shareResult = null;
		follow = null;
		registeredAppId = null;
		openCount = 0;
		sentRequests.clear();
	}

	/**
	 * The intent WeChat sends when the user taps one of the app's message cards in WeChat: it opens
	 * the app's wxapi.WXEntryActivity with a show-message request carrying extInfo (a query string
	 * such as "action=qudetail&qid=1").
	 */
	public static Intent showMessageIntent(Context context, String extInfo) {
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.extInfo = extInfo;
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		bundle.putString(KEY_KIND, KIND_REQ);
		return entryIntent(context, bundle);
	}

	static synchronized boolean isInstalled() {
		return installed;
	}

	static synchronized void register(String appId) {
		registeredAppId = appId;
	}

	static synchronized boolean open() {
		if (!installed) {
			return false;
		}
		openCount++;
		if (follow != null) {
			follow.run();
		}
		return true;
	}

	/** Records the request and, for a login or a share, posts WeChat's answer to the app. */
	static boolean receive(Context context, String appId, BaseReq req) {
		BaseResp resp = null;
		synchronized (WXClientStandIn.class) {
			sentRequests.add(req);
			if (req instanceof SendAuth.Req) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.state = ((SendAuth.Req) req).state;
				if (authCode != null) {
					authResp.errCode = BaseResp.ErrCode.ERR_OK;
					authResp.code = authCode;
					authResp.openId = openId;
				} else {
					authResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				}
				resp = authResp;
			} else if (req instanceof SendMessageToWX.Req && shareResult != null) {
				resp = new SendMessageToWX.Resp();
				resp.errCode = shareResult;
			}
		}
		if (resp != null) {
			resp.transaction = req.transaction;
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);
			bundle.putString(KEY_KIND, KIND_RESP);
			final Context appContext = context;
			final Intent answer = entryIntent(context, bundle);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					appContext.startActivity(answer);
				}
			});
		}
		return true;
	}

	private static Intent entryIntent(Context context, Bundle bundle) {
		String pkg = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
		intent.putExtras(bundle);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
