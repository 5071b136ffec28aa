/*
 * Click handler that switches the question detail list to showType 11, sets the activity's
 * answersExpanded flag and redraws the list.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class AnswerExpandListener implements View.OnClickListener {
    final QuestionDetailAdapter adapter;

    AnswerExpandListener(QuestionDetailAdapter detailadapter) {
        adapter = detailadapter;
    }

    public void onClick(View view) {
        adapter.showType = 11;
        adapter.detailActivity.answersExpanded = true;
        adapter.notifyDataSetChanged();
    }
}
