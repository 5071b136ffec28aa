/*
 * Handler passed by ShareUtils.reportShare: any result returns true with its content ignored, and
 * a failure only prints the throwable's stack trace.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class ContainerResponseHandler extends ToastResponseHandler<Container> {
	ContainerResponseHandler(Context context) {
		super(context);
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String rawJsonData, Container response) {
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String rawJsonData, Container errorResponse) {
		throwable.printStackTrace();
	}

}
