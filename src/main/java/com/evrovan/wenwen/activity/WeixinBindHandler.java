/*
 * Checks the user's Weixin binding and chooses the next page. A successful result that reports a
 * binding saves the binding preference and opens WeixinPublicAccountBindSucceedActivity. An
 * unbound or unsuccessful result, or a request failure, opens WeixinPublicAccountActivity. The
 * loading dialog is dismissed in onFinish.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.bean.container.BindWxContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.apache.http.Header;

class WeixinBindHandler extends ToastResponseHandler<BindWxContainer> {

	final MessageAdapter owner;

	WeixinBindHandler(MessageAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public boolean onSuccess(int statusCode, Header[] headers,
			String responseString, BindWxContainer bindWxContainer) {
		boolean onResult = super.onSuccess(statusCode, headers, responseString,
				bindWxContainer);
		// A false base result also takes the else branch, so WeixinPublicAccountActivity opens
		// even when the response was not accepted.
		if (onResult && bindWxContainer.isBindWeixin()) {
			PrefsHelper.putBoolean("is_weixin_binded", true);
			owner.activity.startActivity(new Intent(owner.activity,
					WeixinPublicAccountBindSucceedActivity.class));
		} else {
			owner.activity.startActivity(new Intent(owner.activity,
					WeixinPublicAccountActivity.class));
		}
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse,
			BindWxContainer bindWxContainer) {
		throwable.printStackTrace();
		owner.activity.startActivity(new Intent(owner.activity,
				WeixinPublicAccountActivity.class));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		owner.activity.loadingDialog.dismiss();
	}
}
