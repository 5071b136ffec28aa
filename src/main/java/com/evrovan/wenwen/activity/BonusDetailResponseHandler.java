/*
 * Handles the reply to a bonus detail request for BonusDetailActivity. When the base toast handler
 * accepts the result, the detail goes to showDetail. When the request ends, whether it succeeded
 * or not, the activity's loading dialog is dismissed.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.BonusDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class BonusDetailResponseHandler extends ToastResponseHandler<BonusDetailContainer> {

	final BonusDetailActivity activity;

	BonusDetailResponseHandler(BonusDetailActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public boolean onResult(int i, Header[] headers, String s,
							 BonusDetailContainer response) {

		if (super.onResult(i, headers, s, response)) {

			activity.showDetail(response);

		}
		return true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
}
