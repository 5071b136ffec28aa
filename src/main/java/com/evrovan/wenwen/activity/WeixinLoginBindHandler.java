/*
 * After a Weixin login, checks the public-account binding and then leaves the login page with the
 * prepared intent. When bound, it sets the binding preference, clears the first-login flag and
 * lets leavePage handle navigation. Otherwise, and also on request failure, the same intent is
 * redirected to WeixinPublicAccountActivity, the first-login flag is cleared and the activity
 * finishes.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.bean.container.BindWxContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.apache.http.Header;

class WeixinLoginBindHandler extends ToastResponseHandler<BindWxContainer> {

	private final Intent intent;
	final LoginActivity activity;

	WeixinLoginBindHandler(LoginActivity activity, Context context, Intent intent) {
		super(context);
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public boolean onSuccess(int i, Header[] headers,
			String s, BindWxContainer bindWxContainer) {
		boolean onResult = super.onSuccess(i, headers, s, bindWxContainer);
		if (onResult&&bindWxContainer.isBindWeixin()) {
			PrefsHelper.putBoolean("is_weixin_binded", true);
			PrefsHelper.putBoolean("is_weixin_first_login", false);
			activity.leavePage(intent);
		} else {
			intent.setClass(activity, WeixinPublicAccountActivity.class);
			activity.startActivity(intent);
			PrefsHelper.putBoolean("is_weixin_first_login", false);
			activity.finish();
		}
		return true;
	}

	@Override
	public void onFailure(int i, Header[] headers, Throwable throwable,
			String s, BindWxContainer bindWxContainer) {
		throwable.printStackTrace();
		intent.setClass(activity, WeixinPublicAccountActivity.class);
		activity.startActivity(intent);
		PrefsHelper.putBoolean("is_weixin_first_login", false);
		activity.finish();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Dismissal is wrapped in a try, so any exception from it is printed instead of
		// propagating.
		try {
			activity.loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
