/*
 * Handles the search detail request for SearchDetailActivity. It stores the raw response text,
 * which the debug screen reads, and shows the parsed results only when the base handler accepts
 * the response. The activity's loading dialog is dismissed on finish and on failure.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class SearchDetailResponseHandler extends ToastResponseHandler<SearchDetailContainer> {

	final SearchDetailActivity activity;

	SearchDetailResponseHandler(SearchDetailActivity activityIn,
			Context contextIn) {
		super(contextIn);
		activity = activityIn;
	}

	@Override
	public boolean handleSuccess(int code, Header[] headers, String result,
			SearchDetailContainer response) {
		boolean success = super.handleSuccess(code, headers, result, response);
		// The raw text is stored even when the base check fails, so the debug screen still has
		// whatever came back.
		activity.rawData = result;
		if (success) {
			activity.showResults(response);
		}
		return true;
	}

	@Override
	public void handleFinish() {
		super.handleFinish();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void handleFailure(int code, Header[] headers, Throwable error,
			String content, SearchDetailContainer container) {
		activity.loadingDialog.dismiss();
		super.handleFailure(code, headers, error, content, container);
	}

}
