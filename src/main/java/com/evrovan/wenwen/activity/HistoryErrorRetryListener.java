/*
 * Retry handler for the error view shown when the first-page history request fails. It restarts
 * the list from offset 0 with the spinner showing, the same steps a pull-to-refresh takes.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class HistoryErrorRetryListener implements View.OnClickListener {
    final HistoryResponseHandler handler;

    HistoryErrorRetryListener(HistoryResponseHandler historyresponsehandler) {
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
