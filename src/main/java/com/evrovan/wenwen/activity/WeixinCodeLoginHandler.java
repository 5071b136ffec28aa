/*
 * Completes login from a Weixin authorization code. A successful result that carries a ticket
 * saves the union id and passes the ticket's secret and ids to the activity's login success path
 * with the flag true. Every other outcome dismisses the loading dialog and shows a failure toast.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;

import com.evrovan.wenwen.bean.container.WeixinLoginContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class WeixinCodeLoginHandler extends ToastResponseHandler<WeixinLoginContainer> {

	final LoginActivity activity;

	WeixinCodeLoginHandler(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(int i, Header[] headers, String s,
			WeixinLoginContainer weixinLoginContainer) {
		boolean result = super.onSuccess(i, headers,
				s, weixinLoginContainer);
		Log.e(LoginActivity.TAG, "getLoginKeyWithWeixinCode" + result);
		if (result) {// 登陆成功
			if (weixinLoginContainer.getTicket() != null) {
				WeixinLoginContainer.Ticket ticket = weixinLoginContainer
						.getTicket();
				PrefsHelper.putString("weixin_union_id", ticket.getWxUnionId());
				activity.onLoginSuccess(ticket.getSecret(),
						ticket.getUid(), ticket.getEncodedUid(), true);
				// Returning here skips the dismissal and failure toast below, so the dialog stays
				// open for the login success path.
				return true;
			}
		}
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, "登录失败!");
		return true;
	}

	@Override
	public void onFailure(int i, Header[] headers, Throwable throwable,
			String s, WeixinLoginContainer weixinLoginContainer) {
		// Request failures take the same dismiss-and-toast path as a rejected result.
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, "登录失败!");
	}
}
