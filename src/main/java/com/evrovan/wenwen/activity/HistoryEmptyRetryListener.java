/*
 * Retry handler for the error view shown when a first-page history result is rejected. It shows
 * the refresh spinner, resets paging to offset 0 with more pages expected, then reloads the
 * questions.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class HistoryEmptyRetryListener implements View.OnClickListener {
    final HistoryResponseHandler handler;

    HistoryEmptyRetryListener(HistoryResponseHandler historyresponsehandler) {
        handler = historyresponsehandler;
    }

    public void onClick(View view) {
        handler.activity.pullToRefreshListView.setRefreshing();
        handler.activity.offset = 0;
        handler.activity.isLoading = true;
        handler.activity.hasMore = true;
        handler.activity.refreshQuestions();
    }
}
