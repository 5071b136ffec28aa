/*
 * Click listener that closes the web view activity it was built with.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

	final WebViewBaseActivity activity;

	FinishActivityClickListener(final WebViewBaseActivity webViewBaseActivity) {
		activity = webViewBaseActivity;
	}

	/**
	 * 关闭当前页面
	 */
	@Override
	public void onClick(final View v) {
        activity.finish();
	}
}
