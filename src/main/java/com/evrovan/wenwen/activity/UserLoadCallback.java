/*
 * When the current user loads, starts an ActionBarLogoTask for the action bar and enables the QQ
 * toggle. It then stores the user in currentUser and passes it to bindUser. onFinish does nothing.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;
import com.evrovan.wenwen.utils.ActionBarLogoTask;

class UserLoadCallback implements UserInfoListener {

	final AskAndAnswerActivity activity;

	UserLoadCallback(AskAndAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserLoaded(User user) {
		new ActionBarLogoTask(user, activity.getSupportActionBar(), activity)
				.execute(new Void[0]);

		// The QQ toggle stays disabled until a user has been loaded.
		activity.qqToggle.setEnabled(true);

		activity.currentUser = user;

		activity.bindUser(user);

	}

	@Override
	public void onFinish() {
	}

}
