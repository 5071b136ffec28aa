/*
 * When run, switches the activity's pull-to-refresh view into its refreshing state.
 */
package com.evrovan.wenwen.activity;

class AnswerHistoryRefreshRunnable implements Runnable {
    final AnswerHistoryActivity activity;

    AnswerHistoryRefreshRunnable(AnswerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView.setRefreshing();
    }
}
