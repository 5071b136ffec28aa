/*
 * Handles the reply to the report that openWapUrl sends when an entry's page is opened. Success is
 * only logged under BaikeCell's tag and returns true; failure prints the throwable's stack trace
 * and nothing else.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;

import org.apache.http.Header;

class ReportCallback extends ToastResponseHandler<Container> {
	
	final BaikeCell cell;

	ReportCallback(BaikeCell cell, Context context) {
		super(context);
		this.cell = cell;
	}

	@Override
	public boolean onSuccess(int statusCode, Header[] headers, String response, Container container) {
		LogUtils.debug(BaikeCell.TAG, "report success...");
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Container container) {
		throwable.printStackTrace();
	}
	
}
