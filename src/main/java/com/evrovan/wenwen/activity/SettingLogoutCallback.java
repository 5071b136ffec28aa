/*
 * Runs when the user confirms logout. If a user is loaded, it logs the event with that user's
 * name. It then unbinds the device, clears the stored token and drafts, and calls
 * finishActivitiesExceptSettings on the application. Finally it turns the exit button into a login
 * button, hides the qq divider and lock row, and sets backToHome.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.Action;
import com.evrovan.wenwen.utils.PrefsHelper;

class SettingLogoutCallback implements Action {
	
	final SettingActivity activity;
	
	SettingLogoutCallback(SettingActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public void onConfirm() {
		if (activity.application.getCurrentUser() != null) {
			StatLogger.logAction("logoutsuccess", "username="
					+ activity.application.getCurrentUser().getName(), activity);
		}
		activity.unbindDevice();
		AccessToken.clearTokenInfo(activity);
		PrefsHelper.clearDrafts();
		((WenWenApplictaion) activity.getApplication())
				.finishActivitiesExceptSettings();
		activity.exitButton.setText("登录");
		activity.exitButton.setBackgroundResource(R.drawable.slogin_btn);
		activity.findViewById(R.id.qq_divider).setVisibility(View.GONE);
		activity.qqLockLayout.setVisibility(View.GONE);
		activity.backToHome = true;
	}
}
