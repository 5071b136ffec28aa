/*
 * Click listener that calls retry on the account-mismatch activity it holds.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class WeixinRetryClickListener implements View.OnClickListener {

	final WeixinAccountNotMatchActivity activity;

	WeixinRetryClickListener(WeixinAccountNotMatchActivity weixinAccountNotMatchActivity) {
		activity = weixinAccountNotMatchActivity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.retry();
	}

}
