/*
 * Opens the ask-and-answer screen from the ask bar that IQuestionViewController adds when results
 * are few. It passes the controller's keyword as the query extra and the fixed int 1 as the type
 * extra.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.AskAndAnswerActivity;

class AskQuestionClickListener implements View.OnClickListener {
    final IQuestionViewController controller;

    AskQuestionClickListener(IQuestionViewController iQuestionViewController) {
        this.controller = iQuestionViewController;
    }

    @Override
    public void onClick(View v) {
        Intent intent4Activity = new Intent();
        // The controller's activity is both the Intent's context and the starter, so it must
        // already be set when the bar is tapped.
        intent4Activity.setClass(this.controller.activity, AskAndAnswerActivity.class);
        intent4Activity.putExtra("query", this.controller.keyword);
        intent4Activity.putExtra("type", 1);
        this.controller.activity.startActivity(intent4Activity);
    }
}
