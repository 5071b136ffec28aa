/*
 * Confirm action for the automatic update dialog: downloads the package from the app info's URL,
 * showing a notification and opening the installer when done.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;

import com.evrovan.wenwen.bean.container.CheckUpdateContainer.AppInfo;

class UpdateConfirmListener implements Action {
	private final AppInfo appInfo;
	private final Context context;
	
	UpdateConfirmListener(AppInfo appInfo, Context context) {
		this.appInfo = appInfo;
		this.context = context;
	}

	@Override
	public void onConfirm() {
		UpdateHelper.downloadApk(appInfo.getDownloadUrl(), false, false, context);
	}

}
