package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.Action;
import com.evrovan.wenwen.utils.PrefsHelper;

/**
 * Logs the user out and resets the settings screen to the logged-out state.
 */
class SettingLogoutCallback implements Action {
	
	final SettingActivity activity;
	
	SettingLogoutCallback(SettingActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onLogout() {
		// Logged before clearUserState, while the user name is still available.
		if (activity.app.getUser() != null) {
			StatLogger.logAction("logoutsuccess", "username="
					+ activity.app.getUser().getName(), activity);
		}
		activity.clearUserState();
		AccessToken.clearTokenInfo(activity);
		PrefsHelper.clearDrafts();
		((WenWenApplictaion) activity.getApplication())
				.finishActivitiesExceptSettings();
		activity.loginButton.setText("登录");
		activity.loginButton.setBackgroundResource(R.drawable.slogin_btn);
		activity.findViewById(R.id.qq_divider).setVisibility(View.GONE);
		activity.qqRemindItem.setVisibility(View.GONE);
		// Flag recorded only after all clearing steps above have run.
		activity.loggedOut = true;
	}
}
