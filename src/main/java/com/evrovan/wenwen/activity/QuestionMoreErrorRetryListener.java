/*
 * Click handler for the error view: shows the pull-to-refresh spinner, resets paging to the first
 * page and reloads the questions.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class QuestionMoreErrorRetryListener implements View.OnClickListener {
	
	final QuestionMoreResponseHandler handler; 

	QuestionMoreErrorRetryListener(QuestionMoreResponseHandler handler){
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
