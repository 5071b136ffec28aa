/*
 * Retry action for a failed first-page request: it starts the refresh animation and reloads the
 * activity's messages.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {
    final LoadMessagesHandler owner;

    RetryLoadClickListener(LoadMessagesHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.refreshListView.setRefreshing();
        owner.activity.reload();
    }
}
