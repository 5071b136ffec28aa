/*
 * Response handler that VrWebItem.requestVrContent passes to ApiClient for a Container reply. The
 * context goes to ToastResponseHandler, and both overrides hand their arguments straight to the
 * superclass and return what it returns, so handling matches ToastResponseHandler.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class VrContainerCallback extends ToastResponseHandler<Container>{
	
	final VrWebItem owner;

	VrContainerCallback(final VrWebItem owner, final Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String rawJsonData, Container response) {
		return super.handleSuccess(statusCode, headers, rawJsonData, response);
	}
	
	@Override
	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String rawJsonError, Container errorResponse) {
		super.handleFailure(statusCode, headers, throwable, rawJsonError,
				errorResponse);
	}
}
