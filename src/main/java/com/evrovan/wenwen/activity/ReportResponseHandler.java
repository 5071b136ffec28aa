/*
 * Handles the reply to a report. Success is only logged, and failure prints the stack trace
 * without calling the base handler.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;

import org.apache.http.Header;

class ReportResponseHandler extends ToastResponseHandler<Container> {
	final AskAndAnswerActivity activity;
	
	ReportResponseHandler(AskAndAnswerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String rawJson,
			Container data) {
		LogUtils.debug(AskAndAnswerActivity.TAG, "report success...");
		// onResult never calls the base handler and always returns true.
		return true;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String rawJson, Container data) {
		throwable.printStackTrace();
	}
}
