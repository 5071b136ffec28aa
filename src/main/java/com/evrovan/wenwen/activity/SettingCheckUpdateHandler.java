/*
 * Records on SettingActivity whether the check-update response offers a newer version and, if so,
 * shows the new-version image.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.view.View;

import com.evrovan.wenwen.bean.container.CheckUpdateContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.UpdateHelper;

import org.apache.http.Header;

class SettingCheckUpdateHandler extends ToastResponseHandler<CheckUpdateContainer> {

	final SettingActivity activity;

	SettingCheckUpdateHandler(SettingActivity activityIn, Context contextIn) {
		super(contextIn);
		activity = activityIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, CheckUpdateContainer container) {
		if (super.handleSuccess(statusCode, headers, content, container)) {
			CheckUpdateContainer.AppInfo info = container.getAppInfo();
			// Without app info the flag is set to false; if the base handler rejects the response,
			// hasUpdate keeps its previous value.
			if (info != null) {
				activity.hasUpdate = UpdateHelper.isUpdateAvailable(info,
						activity);
				if (activity.hasUpdate) {
					activity.newVersionImage.setVisibility(View.VISIBLE);
				}
			} else {
				activity.hasUpdate = false;
			}
		}
		return true;
	}
}
