/*
 * Stores the loaded user and then loads recommended questions, which may depend on that user.
 */
package com.evrovan.wenwen.fragment;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class UserLoadCallback implements UserInfoListener {

	final AnswerFragment fragment;

	UserLoadCallback(AnswerFragment f) {
		fragment = f;
	}

	@Override
	public void onUserLoaded(User u) {
		fragment.user = u;
		fragment.loadRecommend();
	}

	@Override
	public void onFinish() {
	}
}
