/*
 * Click listener that clears the stored token info through AccessToken.clearTokenInfo, then calls
 * startLogin(false) on the account-mismatch activity.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.bean.AccessToken;

class WeixinLogoutClickListener implements View.OnClickListener {

	final WeixinAccountNotMatchActivity activity;

	WeixinLogoutClickListener(
			WeixinAccountNotMatchActivity weixinAccountNotMatchActivity) {
		activity = weixinAccountNotMatchActivity;
	}

	@Override
	public void onClick(final View view) {
        AccessToken.clearTokenInfo(this.activity);
        this.activity.startLogin(false);
	}

}
