/*
 * Runnable that puts the history activity's pull-to-refresh list into its refreshing state when it
 * runs.
 */
package com.evrovan.wenwen.activity;

class StartRefreshRunnable implements Runnable {
    final QuestionHistoryActivity activity;

    StartRefreshRunnable(QuestionHistoryActivity questionhistoryactivity) {
        activity = questionhistoryactivity;
    }

    public void run() {
        activity.pullToRefreshListView.setRefreshing();
    }
}
