/*
 * Receives the user loaded after login, stores it on the activity and refreshes the user display;
 * the finish callback does nothing.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;

class LoginCallback implements UserInfoListener {

	final QuestionListActivity activity;
	
	LoginCallback(QuestionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUserLoaded(User u) {
		activity.user = u;
		activity.updateUserInfo();
	}

	@Override
	public void onFinish() {
		
	}

}
