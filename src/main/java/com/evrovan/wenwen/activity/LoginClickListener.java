/*
 * On click, calls login with the trimmed password; in mode 2 the account comes from the trimmed
 * account field, and in any other mode from savedAccount.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final QQLoginActivity activity;

	LoginClickListener(QQLoginActivity qqLoginActivity) {
		this.activity = qqLoginActivity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.mode == 2) {
			final String account = activity.accountField.getText()
					.toString().trim();
			final String pw = activity.passwordField.getText()
					.toString().trim();
			activity.login(account, pw);
		} else {
			final String pw = activity.passwordField.getText()
					.toString().trim();
			activity.login(activity.savedAccount, pw);
		}
	}

}
