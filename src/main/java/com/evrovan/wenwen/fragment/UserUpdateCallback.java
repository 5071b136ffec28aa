/*
 * Stores the updated user on the fragment without reloading any data.
 */
package com.evrovan.wenwen.fragment;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class UserUpdateCallback implements UserInfoListener {

	final AnswerFragment fragment;

	UserUpdateCallback(AnswerFragment f) {
		fragment = f;
	}

	@Override
	public void onUserLoaded(User u) {
		fragment.user = u;
	}

	@Override
	public void onFinish() {

	}
}
