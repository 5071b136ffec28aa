/*
 * Handles setting requests whose body is only the generic container; success handling is left to
 * ToastResponseHandler.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class SettingEmptyResponseHandler extends ToastResponseHandler<Container> {

	final SettingActivity activity;

	SettingEmptyResponseHandler(SettingActivity activityIn, Context contextIn) {
		super(contextIn);
		activity = activityIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, Container container) {
		return super.handleSuccess(statusCode, headers, content, container);
	}
}
