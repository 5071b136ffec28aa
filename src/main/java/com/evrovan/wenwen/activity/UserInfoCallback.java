/*
 * Listener that QqLockResponseHandler passes to requestUser; both callbacks are empty, so the
 * reloaded user is not used here.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class UserInfoCallback implements UserInfoListener {
	final QqLockResponseHandler responseHandler;
	
	UserInfoCallback(QqLockResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
	
	@Override
	public void onUserLoaded(User user) {
		
	}

	@Override
	public void onFinish() {
	}
}
