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
	 * The first load starts at 0 (the callback drops the 3 questions already shown), later ones at
	 * the current list size; 10 each. The callback treats fewer than 10 results as the end of the
	 * list.
	 */
	public void onClick(View v) {

		StatLogger.logClickWithoutTarget("SimilarQuestionSeeMoreBtn",
				"SearchResultViewController",
				owner.query, owner.activity);
		ApiClient.getInstance(owner.activity).searchSay(owner.activity,
				owner.query,
				owner.extraLoaded ? owner.questions.size() : 0,
				10,
				new SimilarQuestionsLoadCallback(this,owner.activity));
	}
}
