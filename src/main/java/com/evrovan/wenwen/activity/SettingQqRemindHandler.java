/*
 * Applies the server's answer to a qqremind toggle, where remindEnabled is the state before the
 * click. On a success the base handler accepts, it shows a toast, stores the flipped value in the
 * user settings and the "qqlock" preference, and reloads the user. Otherwise the old value is
 * written back.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class SettingQqRemindHandler extends ToastResponseHandler<Container> {

	final SettingActivity activity;
	private final boolean remindEnabled;

	SettingQqRemindHandler(SettingActivity activityIn, Context contextIn, boolean remindEnabledIn) {
		super(contextIn);
		activity = activityIn;
		remindEnabled = remindEnabledIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, Container container) {
		if (super.handleSuccess(statusCode, headers, content, container)) {
			ToastUtils.showToast(activity, "设置成功");
			activity.application.getCurrentUser().getSettings().setQqremind(!remindEnabled);
			activity.application.requestUser(new SettingQqRemindCallback(this));
			PrefsHelper.putBoolean2("qqlock", !remindEnabled);
			Log.e("SettingActivity", "clicked :" + !remindEnabled);
		} else {
			// A response the base handler rejects keeps the preference at its pre-click value; for
			// example, true stays true.
			PrefsHelper.putBoolean2("qqlock", remindEnabled);
		}
		return true;
	}

	@Override
	public void handleFailure(int statusCode, Header[] headers,
			Throwable error, String content, Container container) {
		// A network failure restores the old value in both the preference and the cached user
		// settings before the base failure handling runs.
		PrefsHelper.putBoolean2("qqlock", remindEnabled);
		activity.application.getCurrentUser().getSettings().setQqremind(remindEnabled);
		super.handleFailure(statusCode, headers, error, content, container);
	}
}
