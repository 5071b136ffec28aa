/*
 * Response handler for the encyclopedia click report; both overrides skip the superclass handling,
 * since onResult returns true for any response and onFailure only prints the stack trace.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class BaikeLogCallback extends ToastResponseHandler<Container>{

	final BaikeContentClickListener owner;


	BaikeLogCallback(BaikeContentClickListener owner,Context context){
		super(context);
		this.owner = owner;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String responseString, Container result) {
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, Container result) {
		error.printStackTrace();
	}
}
