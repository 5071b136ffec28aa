/*
 * Stand-in for the QQ Connect SDK's Tencent (com.tencent.tauth), of which the app uses the QZone
 * share. The share goes to the simulated QQ client QQClientStandIn, which records it and answers
 * the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public String getAppId() {
		return appId;
	}

	/** Shares to QZone; the outcome reaches the listener later on the main thread. */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		QQClientStandIn.share(QQClientStandIn.TARGET_QZONE, appId, params, listener);
	}
}
