/*
 * Response handler for the world-records click report; both overrides only delegate to
 * ToastResponseHandler, so any result or error handling comes from the base class, and the stored
 * card is not used.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class WorldTopLoadCallback extends ToastResponseHandler<Container>{

	final WorldTopCard owner;

	WorldTopLoadCallback(WorldTopCard owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String responseString, Container result) {
		return super.onResult(statusCode, headers, responseString, result);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, Container result) {
		super.onFailure(statusCode, headers, error, responseString, result);

	}

}
