/*
 * Refresh callback that reloads user info for the activity's current user id, and does nothing
 * while user is null.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.view.ReadyCallback;

class UserInfoRefreshListener implements ReadyCallback {

	final UserInfoActivity activity;

	UserInfoRefreshListener(UserInfoActivity userInfoActivity) {
		activity = userInfoActivity;
	}

	@Override
	public void onReady() {
		LogUtils.debug(UserInfoActivity.TAG, "refresh...");
		if (activity.user != null){
			activity.loadUserInfo(activity.user.getId());
		}
	}
}
