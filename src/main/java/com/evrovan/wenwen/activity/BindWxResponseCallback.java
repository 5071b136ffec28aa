/*
 * Handles the server reply to binding a Weixin account. When the base handler accepts the reply
 * and it reports a bound account, the is_weixin_binded preference is stored as true and the
 * activity opens its success page. The loading dialog is dismissed when the request finishes,
 * whatever the outcome.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.BindWxContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.view.LoadingDialog;

import org.apache.http.Header;

/**
 * 绑定微信注册用户
 */
class BindWxResponseCallback extends ToastResponseHandler<BindWxContainer> {
	private final LoadingDialog dialog;

	BindWxResponseCallback(
			final WeixinPublicAccountActivity weixinPublicAccountActivity,
			final Context applicationContext, final LoadingDialog loadingDialog) {
		super(applicationContext);
		dialog=loadingDialog;
		activity=weixinPublicAccountActivity;
	}
	final WeixinPublicAccountActivity activity;

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String response, BindWxContainer result) {
		if (super.onResult(statusCode, headers, response, result)) {
			if (result.isBindWeixin()) {
				// 用户已绑定微信，修改判断标志
				PrefsHelper.putBoolean(
						"is_weixin_binded", true);
				//打开绑定成功
				this.activity.openBindSucceed();
			}
		}
		// Reports true for every reply, including ones the base check rejected or that show no
		// binding.
		return true;
	}

	
	@Override
	public void onFinish() {
		super.onFinish();
		dialog.dismiss();
	}
	
}
