/*
 * When a detail load finishes, marks the search detail activity as no longer loading, holding a
 * result and needing a refresh.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.ActionCallback;

class DetailLoadCallback implements ActionCallback {

    final SearchDetailActivity activity;

    DetailLoadCallback(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void onDone() {
        activity.isLoading = false;
        activity.hasResult = true;
        activity.needsRefresh = true;
    }

}
