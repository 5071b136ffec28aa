/*
 * Starts loading the next page of related questions when the "more" row is tapped. It calls the
 * activity held by the SimilarQuestionsCallback that created it.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class SimilarMoreClickListener implements  View.OnClickListener {
    final SimilarQuestionsCallback owner;
    SimilarMoreClickListener(SimilarQuestionsCallback similarQuestionsCallback) {

        owner = similarQuestionsCallback;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadMoreSimilarQuestions();
    }

}
