/*
 * Restarts the current tab from offset 0 when the network-error view is tapped after a failed
 * category request.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

class CategoryRefreshClickListener implements View.OnClickListener {

	final CategoryQuestionsResponseHandler handler;

	CategoryRefreshClickListener(CategoryQuestionsResponseHandler h) {
		handler = h;
	}

	@Override
	public void onClick(View v) {
        handler.fragment.refreshList.setRefreshing();
        handler.fragment.page = 0;
        handler.fragment.loading = true;
        handler.fragment.hasMore = true;
        handler.fragment.loadCurrentTab();
	}
}
