/*
 * Stand-in for the QQ Connect SDK's QQShare (com.tencent.connect.share): a share to a QQ chat.
 * The share goes to the simulated QQ client com.tencent.tauth.QQClientStandIn, which records it
 * and answers the listener.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQClientStandIn;

public class QQShare {
	private final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	/** Shares to QQ; the outcome reaches the listener later on the main thread. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		QQClientStandIn.share(QQClientStandIn.TARGET_QQ, token == null ? null : token.getAppId(),
				params, listener);
	}
}
