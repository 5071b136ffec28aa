/*
 * Handles the server response to the auto-answer report sent by RecommendClickListener. Both
 * overrides only pass through to ToastResponseHandler, so success and failure behave exactly as in
 * the base handler, and onSuccess returns whatever the base returns.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class RecommendCallback extends ToastResponseHandler<Container> {
	
	final RecommendClickListener parentListener;

	RecommendCallback(RecommendClickListener parentListener, Context context) {
		super(context);
		this.parentListener = parentListener;
	}

	@Override
	public boolean onSuccess(int code, Header[] headers, String response, Container content) {
		return super.onSuccess(code, headers, response, content);
	}

	@Override
	public void onFailure(int code, Header[] headers, Throwable error, String response, Container content) {
		super.onFailure(code, headers, error, response, content);
	}
}
