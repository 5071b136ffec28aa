/*
 * Restarts the current tab from offset 0 when the error view is tapped after a failed result.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

class RefreshRetryClickListener implements View.OnClickListener {

    final QuestionsResponseHandler handler;

    RefreshRetryClickListener(QuestionsResponseHandler h) {
        handler = h;
    }

    @Override
    public void onClick(View v) {
        handler.fragment.refreshList.setRefreshing();
        handler.fragment.page = 0;
        handler.fragment.loading = true;
        handler.fragment.hasMore = true;
        handler.fragment.loadCurrentTab();
    }
}
