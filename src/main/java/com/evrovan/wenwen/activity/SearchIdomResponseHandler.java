/*
 * Drives the idiom search request for SearchIdomActivity. handleStart shows the popup and sets
 * pendingStart, and a request failure dismisses the popup and clears pendingStart. A success
 * accepted by the base handler dismisses the popup and passes the idiom list to showResults.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

class SearchIdomResponseHandler extends ToastResponseHandler<IdomContainer> {

	final SearchIdomActivity activity;

	SearchIdomResponseHandler(SearchIdomActivity activityIn, Context contextIn) {
		super(contextIn);
		activity = activityIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, IdomContainer container) {
		if (super.handleSuccess(statusCode, headers, content, container)) {
			activity.popup.dismiss();
			ArrayList<IdomContainer.Idiom> idioms = container.getIdiom();
			// A null list means no match: a toast tells the user, an empty-result action is logged
			// under the search or the solitaire input name depending on searchMode, and false is
			// returned without showing results.
			if (idioms == null) {
				ToastUtils.showToast(activity, "这个字有点难，试试别的字吧");
				if (activity.searchMode) {
					StatLogger.logAction("numberOfEmptyResult",
							"WWIdiomSearchInputViewController", activity);
				} else {
					StatLogger.logAction("numberOfEmptyResult",
							"WWIdiomSolitaireInputViewController", activity);
				}
				return false;
			}
			activity.showResults(idioms);
		}
		return super.handleSuccess(statusCode, headers, content, container);
	}

	@Override
	public void handleStart() {
		activity.popup.show();
		activity.pendingStart = true;
		super.handleStart();
	}

	@Override
	public void handleRequestFailure(HttpUriRequest request, int statusCode,
			Header[] headers, byte[] content, Throwable error) {
		activity.popup.dismiss();
		activity.pendingStart = false;
		super.handleRequestFailure(request, statusCode, headers, content, error);
	}
}
