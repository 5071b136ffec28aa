/*
 * Runnable that puts the message activity's pull-to-refresh list into its refreshing state when
 * run.
 */
package com.evrovan.wenwen.activity;

class DelayedRefreshRunnable implements Runnable {
    final MessageActivity activity;

    DelayedRefreshRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView.setRefreshing();
    }
}
