/*
 * Opens the question-asking screen for the owner's current query when the ask bar added by
 * SimilarQuestionsController is tapped.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.AskAndAnswerActivity;
import com.evrovan.wenwen.statistics.StatLogger;

class AskQuestionBarClickListener implements View.OnClickListener{

	final SimilarQuestionsController owner;

	AskQuestionBarClickListener(SimilarQuestionsController owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// Logs the tap under the search-button label before the question screen starts.
		StatLogger.logClickWithoutTarget("searchBtn", "SearchResultViewController", owner.query, owner.activity);
		Intent intent = new Intent();
		intent.setClass(owner.activity, AskAndAnswerActivity.class);
		intent.putExtra("query", owner.query);
		intent.putExtra("type", 1);
		owner.activity.startActivity(intent);
		
		
	}
}
