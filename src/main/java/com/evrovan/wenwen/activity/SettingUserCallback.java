/*
 * Syncs the settings screen with a freshly loaded user. It enables the qq checkbox and lock row,
 * checks the box to match the user's qqremind setting and copies that value into the "qqlock"
 * preference. A null user leaves everything unchanged.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.UserInfoListener;
import com.evrovan.wenwen.utils.PrefsHelper;

class SettingUserCallback implements UserInfoListener {

	final SettingActivity activity;

	SettingUserCallback(SettingActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onUserLoaded(User user) {
		if (user != null) {
			activity.qqCheckBox.setEnabled(true);
			activity.qqLockLayout.setEnabled(true);
			activity.qqCheckBox.setChecked(user.getSettings().isQqremind());
			Log.e("SettingActivity",
					user.getSettings().isQqremind() + "");
			PrefsHelper.putBoolean2("qqlock", user.getSettings()
					.isQqremind());
		}
	}

	@Override
	public void onFinish() {

	}
}
