/*
 * Click handler for the failure view. Like the empty-result retry it restarts from page 0, but it
 * shows the pull-to-refresh spinner first.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class QuestionMoreFailureRetryListener implements View.OnClickListener {
	
	final QuestionMoreResponseHandler handler; 

	QuestionMoreFailureRetryListener(QuestionMoreResponseHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		handler.activity.pullRefreshList.setRefreshing();
		handler.activity.pageIndex = 0;
		handler.activity.isRefreshing = true;
		handler.activity.hasMoreData = true;
		handler.activity.loadQuestions();
	}
	
}
