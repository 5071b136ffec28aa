package com.evrovan.wenwen.view.item;

import android.view.View;

import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;

class SeeMoreClickListener implements View.OnClickListener{

	final SimilarQuestionsController owner;

	SeeMoreClickListener(SimilarQuestionsController owner) {
		this.owner = owner;
	}

	/**
	 * Passes the current list size and 10. The callback treats fewer than 10 results as the end of
	 * the list.
	 */
	public void onClick(View v) {

		StatLogger.logClickWithoutTarget("SimilarQuestionSeeMoreBtn",
				"SearchResultViewController",
				owner.query, owner.activity);
		ApiClient.getInstance(owner.activity).searchSay(owner.activity,
				owner.query,
				owner.questions.size(),
				10,
				new SimilarQuestionsLoadCallback(this,owner.activity));
	}
}
