/*
 * Completes login from a Weixin ticket response. A successful result that carries a ticket passes
 * its secret and ids to the activity's login success path with the flag false and, unlike the code
 * login, saves no union id. Any other result, or a request failure, dismisses the loading dialog
 * and shows a failure toast.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.WeixinLoginContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class WeixinTicketLoginHandler extends ToastResponseHandler<WeixinLoginContainer> {

	final LoginActivity activity;

	WeixinTicketLoginHandler(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(int i, Header[] headers, String s,
			WeixinLoginContainer weixinLoginContainer) {
		boolean result = super.onSuccess(i, headers, s, weixinLoginContainer);
		if (result) {// 登陆成功
			if (weixinLoginContainer.getTicket() != null) {
				WeixinLoginContainer.Ticket ticket = weixinLoginContainer
						.getTicket();
				activity.onLoginSuccess(ticket.getSecret(), ticket.getUid(),
						ticket.getEncodedUid(), false);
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
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, "登录失败!");
	}
}
