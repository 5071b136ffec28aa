package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * The "logout" text of the saved-account login screen: it leaves the app, finishing every open
 * screen.
 */
class LogoutListener implements View.OnClickListener {

	final LoginActivityWithAccount activity;

	LogoutListener(LoginActivityWithAccount activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.application.exitApp();
	}
}
