/*
 * Sets the decor view's system UI visibility back to the single value 2 on every change; the whole
 * value is replaced, so any other flags are dropped.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	final WeixinPublicAccountActivity activity;

	SystemUiVisibilityListener(WeixinPublicAccountActivity weixinPublicAccountActivity) {
		activity = weixinPublicAccountActivity;
	}

	@Override
	public void onSystemUiVisibilityChange(final int visibility) {
		// 保持navigation bar隐藏
		activity.getWindow().getDecorView().setSystemUiVisibility(2);
	}
}
