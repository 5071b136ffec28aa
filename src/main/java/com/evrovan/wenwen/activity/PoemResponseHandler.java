/*
 * Handles the poem request. An accepted result that arrives while the activity is idle stores the
 * poems, shows them and starts enlarging. Any other result, and any failure, shows the network
 * error. onFinish then starts the shrink.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.PoemContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.apache.http.Header;

class PoemResponseHandler extends ToastResponseHandler<PoemContainer> {

	final PoetryActivity activity;

	PoemResponseHandler(PoetryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String responseString, PoemContainer container) {
		// isIdle is checked when the reply arrives, so a reply that comes while the activity is
		// busy is shown as a network error and the poems are left unchanged.
		if (super.onResult(statusCode, headers, responseString, container)
				&& activity.isIdle) {
			// 标记不是第一次启动
			PrefsHelper.putBoolean2("non_first_lauch_app", true);
			activity.poems = container.getPoem();
			activity.showPoem();
			activity.startEnlarge();
		} else {
			activity.showNetworkError();
		}
		// Returns true whichever branch ran.
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			String responseString, PoemContainer container) {
		activity.showNetworkError();
		super.onFailure(statusCode, headers, e, responseString, container);
	}

	@Override
	public void onFinish() {
		activity.startShrink();
		super.onFinish();
	}
}
