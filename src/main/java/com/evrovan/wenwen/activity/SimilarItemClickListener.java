/*
 * Opens the tapped related question by passing the row position to the activity's
 * openSimilarQuestion. The activity is reached through the SimilarQuestionsCallback that installed
 * this listener.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

class SimilarItemClickListener implements AdapterView.OnItemClickListener{
    final SimilarQuestionsCallback owner;
    SimilarItemClickListener(SimilarQuestionsCallback similarQuestionsCallback) {
        owner = similarQuestionsCallback;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position goes through as the list reports it, with no adjustment made here.
        owner.activity.openSimilarQuestion(position);
    }
}
