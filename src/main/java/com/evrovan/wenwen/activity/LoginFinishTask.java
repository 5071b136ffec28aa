package com.evrovan.wenwen.activity;

import android.content.Intent;

/**
 * Ends a successful login once the access token is kept. A WeChat login first checks that the
 * account follows the public account; any other login leaves the page at once.
 */
class LoginFinishTask implements Runnable {

	final LoginActivity activity;
	private final Intent intent;
	private final boolean weixinLogin;

	LoginFinishTask(LoginActivity activity, Intent intent, boolean weixinLogin) {
		this.activity = activity;
		this.intent = intent;
		this.weixinLogin = weixinLogin;
	}

	@Override
	public void run() {
		if (weixinLogin) {
			activity.checkWeixinBinding(intent);
		} else {
			activity.leavePage(intent);
		}
	}
}
