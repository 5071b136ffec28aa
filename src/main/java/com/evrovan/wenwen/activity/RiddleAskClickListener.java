/*
 * Handles a search-button tap on the search detail screen. It logs the raw query and opens the
 * ask-and-answer screen, passing the riddle flag, the query and type 1.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrovan.wenwen.statistics.StatLogger;

class RiddleAskClickListener implements OnClickListener {

    final SearchDetailActivity activity;

    RiddleAskClickListener(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the no-result listener, this one logs the query on its own, with no type marker.
        StatLogger.logClickWithoutTarget("searchBtn", "SearchResultViewController", activity.query, activity);
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), AskAndAnswerActivity.class);
        intent.putExtra("riddle", activity.isRiddleSearch);
        intent.putExtra("query", activity.query);
        intent.putExtra("type", 1);

        activity.startActivity(intent);
    }

}
