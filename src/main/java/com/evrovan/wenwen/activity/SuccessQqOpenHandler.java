/*
 * Updates the open button on SuccessActivity after a request to turn on qqremind. On a success the
 * base handler accepts, it shows a toast, restyles the button as a disabled "已开通" label, stores
 * true in the "qqlock" preference and the user settings, and reloads the user. A rejected success
 * or a failure restores the white, enabled button with the login background and stores false.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.TypedValue;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class SuccessQqOpenHandler extends ToastResponseHandler<Container> {

	final SuccessActivity activity;

	SuccessQqOpenHandler(SuccessActivity activityIn, Context contextIn) {
		super(contextIn);
		activity = activityIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, Container container) {
		if (super.handleSuccess(statusCode, headers, content, container)) {
			ToastUtils.showToast(activity, "开通成功！");
			activity.openQqView.setText("已开通");
			activity.openQqView.setTextColor(activity.getResources()
					.getColor(R.color.settting_remind_clicked));
			activity.openQqView.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, 13.5f);
			// Resource id 0 removes the background, so the button shows as plain text.
			activity.openQqView.setBackgroundResource(0);
			activity.openQqView.setEnabled(false);
			PrefsHelper.putBoolean2("qqlock", true);
			activity.application.getCurrentUser().getSettings().setQqremind(true);
			activity.application.requestUser(new SuccessQqOpenCallback(this));
		} else {
			// If the base handler rejects the response, the button returns to its clickable 15dip
			// style so the user can try again.
			activity.openQqView.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.openQqView.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, 15);
			activity.openQqView
					.setBackgroundResource(R.drawable.slogin_btn);
			activity.openQqView.setEnabled(true);
			PrefsHelper.putBoolean2("qqlock", false);
			activity.application.getCurrentUser().getSettings().setQqremind(false);
		}
		return super.handleSuccess(statusCode, headers, content, container);
	}

	@Override
	public void handleFailure(int statusCode, Header[] headers,
			Throwable error, String content, Container container) {
		// Applies the same reset as a rejected success before the base failure handling runs.
		activity.openQqView.setTextColor(activity.getResources()
				.getColor(R.color.white));
		activity.openQqView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				15);
		activity.openQqView.setBackgroundResource(R.drawable.slogin_btn);
		activity.openQqView.setEnabled(true);
		PrefsHelper.putBoolean2("qqlock", false);
		activity.application.getCurrentUser().getSettings().setQqremind(false);
		super.handleFailure(statusCode, headers, error, content, container);
	}

}
