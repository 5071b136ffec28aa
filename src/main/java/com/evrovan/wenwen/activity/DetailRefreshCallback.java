/*
 * When a detail refresh finishes, sets the same three activity flags as a load does: loading
 * cleared, result present, refresh needed.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.ActionCallback;

class DetailRefreshCallback implements ActionCallback {

    final SearchDetailActivity activity;

    DetailRefreshCallback(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void onDone() {
        activity.isLoading = false;
        activity.hasResult = true;
        activity.needsRefresh = true;
    }

}
