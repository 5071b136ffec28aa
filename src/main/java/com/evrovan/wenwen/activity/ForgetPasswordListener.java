/*
 * On click, opens WebViewBaseActivity with the login_forget_password string as the "title" extra
 * and a fixed password-recovery page address as the "url" extra.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;

class ForgetPasswordListener implements View.OnClickListener {

	final QQLoginActivity activity;

	ForgetPasswordListener(QQLoginActivity qqLoginActivity) {
		activity = qqLoginActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("title", activity.getString(R.string.login_forget_password));
		intent.putExtra(
				"url",
				"https://aq.qq.com/cn2/findpsw/mobile_web_find_input_account?lang=zh_cn&login_type=normal");
		// An explicit class target, so no intent filter takes part in choosing the screen.
		intent.setClass(activity, WebViewBaseActivity.class);
		activity.startActivity(intent);
	}

}
