/*
 * Retry action for a response whose question list was null. Tapping it puts the activity back into
 * a first-page refreshing state and reloads with the refresh flag the original request used.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {

	final QuestionsResponseHandler handler;
	private final boolean refresh;
	
	EmptyRetryListener(QuestionsResponseHandler handler, boolean refresh) {
		this.handler = handler;
		this.refresh = refresh;
	}
	
	@Override
	public void onClick(View v) {
		handler.activity.pullRefreshList.setRefreshing();
		// Resetting pageIndex and hasMoreData restarts paging from the first page.
		handler.activity.pageIndex = 0;
		handler.activity.refreshing = true;
		handler.activity.hasMoreData = true;
		handler.activity.loadSearchQuestions(refresh);
	}
}
