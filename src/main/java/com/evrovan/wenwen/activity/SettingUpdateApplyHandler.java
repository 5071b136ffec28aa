/*
 * Acts on an update check. When the base handler accepts the response and app info is present,
 * UpdateHelper.promptUpdate is called with the separately passed context, not the activity.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.CheckUpdateContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.UpdateHelper;

import org.apache.http.Header;

class SettingUpdateApplyHandler extends ToastResponseHandler<CheckUpdateContainer> {

	final SettingActivity activity;
	private final Context appContext;

	SettingUpdateApplyHandler(SettingActivity activityIn, Context contextIn, Context appContextIn) {
		super(contextIn);
		activity = activityIn;
		appContext = appContextIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, CheckUpdateContainer container) {
		if (super.handleSuccess(statusCode, headers, content, container)) {
			CheckUpdateContainer.AppInfo info = container.getAppInfo();
			if (info != null) {
				UpdateHelper.promptUpdate(info, appContext);
			}
		}
		// Reports the response as handled even when no prompt is shown.
		return true;
	}

	@Override
	public void handleFinish() {
		super.handleFinish();
	}
}
