package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * The "logout" text of the login screen opened from the splash: nobody is logged in there, so it
 * leaves the app, finishing every open screen.
 */
class LogoutClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LogoutClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.application.exitApp();
	}
}
