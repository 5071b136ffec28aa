/*
 * Handles a plain Container reply for BonusDetailActivity by passing the result check straight to
 * the base toast handler. Failures only print the stack trace and skip the base onFailure.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class ContainerResponseHandler extends
		ToastResponseHandler<Container> {
	final BonusDetailActivity activity;

	ContainerResponseHandler(BonusDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onResult(int i, Header[] headers, String s, Container response) {

		return super.onResult(i, headers, s, response);
	}

	@Override
	public void onFailure(int i, Header[] headers, Throwable throwable,
						  String s, Container response) {

		throwable.printStackTrace();

	}

}
