/*
 * Response handler that adds nothing to its base. onSuccess passes the base result straight
 * through, so callers get exactly the base handler's result and effects.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class MessageRequestHandler extends ToastResponseHandler<Container> {

	final MessageActivity activity;

	MessageRequestHandler(MessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(int i, Header[] headers, String s, Container container) {
		return super.onSuccess(i, headers, s, container);
	}
}
