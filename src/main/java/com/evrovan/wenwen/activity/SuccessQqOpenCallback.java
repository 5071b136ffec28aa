/*
 * Listener passed when reloading the user after qqremind is turned on; both callbacks are empty,
 * so the reload outcome is ignored.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class SuccessQqOpenCallback implements UserInfoListener {

	final SuccessQqOpenHandler handler;

	SuccessQqOpenCallback(SuccessQqOpenHandler handlerIn) {
		handler = handlerIn;
	}

	@Override
	public void onUserLoaded(User user) {

	}

	@Override
	public void onFinish() {

	}
}
