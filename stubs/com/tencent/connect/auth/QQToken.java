/*
 * Stand-in for the QQ Connect SDK's QQToken (com.tencent.connect.auth): the app id (and, after a QQ
 * Connect login, which the app doesn't use, the user's token) that a share is made under.
 */
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
