/*
 * Confirm action for the manually requested update dialog: downloads the package from the app
 * info's URL, showing a notification, without root install.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;

import com.evrovan.wenwen.bean.container.CheckUpdateContainer.AppInfo;

class ManualUpdateListener implements Action {
	private final AppInfo appInfo;
	private final Context context;
	
	ManualUpdateListener(AppInfo appInfo, Context context) {
		this.appInfo = appInfo;
		this.context = context;
	}

	@Override
	public void onConfirm() {
		UpdateHelper.downloadApk(appInfo.getDownloadUrl(), false, false, context);
	}

}
