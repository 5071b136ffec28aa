/*
 * Retry action for an unsuccessful first-page result. It behaves the same as the retry used after
 * a request failure.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class RetryRefreshClickListener implements View.OnClickListener {
    final LoadMessagesHandler owner;

    RetryRefreshClickListener(LoadMessagesHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.refreshListView.setRefreshing();
        owner.activity.reload();
    }

}
