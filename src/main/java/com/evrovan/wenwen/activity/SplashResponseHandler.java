/*
 * Reports every success as handled without consulting ToastResponseHandler; on failure it only
 * prints the error's stack trace and skips the base failure handling.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class SplashResponseHandler extends ToastResponseHandler<Container> {

	final SplashActivity activity;

	SplashResponseHandler(SplashActivity activityIn, Context contextIn) {
		super(contextIn);
		activity = activityIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, Container container) {
		return true;
	}

	@Override
	public void handleFailure(int statusCode, Header[] headers, Throwable error,
			String content, Container container) {
		error.printStackTrace();
	}

}
