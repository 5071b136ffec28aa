/*
 * Click handler for the empty-result view: resets paging to the first page, marks a refresh as
 * under way and reloads the questions.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class QuestionMoreEmptyRetryListener implements View.OnClickListener {
	
	final QuestionMoreResponseHandler handler; 

	QuestionMoreEmptyRetryListener(QuestionMoreResponseHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		handler.activity.pageIndex = 0;
		handler.activity.isRefreshing = true;
		handler.activity.hasMoreData = true;
		handler.activity.loadQuestions();
	}
	
}
