/*
 * Handles the ask button on the search detail screen's no-result state. It logs the click with the
 * query and a no-result marker, then opens the ask-and-answer screen with the query and the riddle
 * flag.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrovan.wenwen.statistics.StatLogger;

class NoResultAskListener implements OnClickListener {

    final SearchDetailActivity activity;

    NoResultAskListener(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void onClick(View view) {
        StatLogger.logClickWithoutTarget("searchBtn", "SearchResultViewController", "query=" + activity.query
                + ";type=no result", activity);

        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), AskAndAnswerActivity.class);
        intent.putExtra("query", activity.query);
        intent.putExtra("riddle", activity.isRiddleSearch);
        // The type extra is set to 1, the same value the riddle ask listener sends.
        intent.putExtra("type", 1);

        activity.startActivity(intent);
    }

}
