/*
 * Stand-in for the QQ Connect SDK's QQAuth (com.tencent.connect.auth): holds the QQToken that
 * QQShare needs. No network, no login: the token only names the app.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private final QQToken token;

	private QQAuth(String appId) {
		this.token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return token;
	}
}
