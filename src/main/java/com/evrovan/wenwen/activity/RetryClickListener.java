/*
 * Retry for a failed first page. It shows the refreshing indicator, resets offset, loading and
 * hasMore to their first-page values, and reloads. This is the same reset the pull-to-refresh
 * listener performs.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AnswerHistoryResponseHandler responseHandler;

    RetryClickListener(AnswerHistoryResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onClick(View view) {
        responseHandler.activity.refreshView.setRefreshing();
        responseHandler.activity.offset = 0;
        responseHandler.activity.loading = true;
        responseHandler.activity.hasMore = true;
        responseHandler.activity.loadData();
    }
}
