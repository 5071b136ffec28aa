/*
 * Runnable that notifies the history activity's adapter of changed data; HistoryResponseHandler
 * posts it 200 ms after each page is added.
 */
package com.evrovan.wenwen.activity;

class HistoryAdapterRefreshRunnable implements Runnable {
    final HistoryResponseHandler handler;

    HistoryAdapterRefreshRunnable(
            HistoryResponseHandler historyresponsehandler) {
        handler = historyresponsehandler;
    }

    public void run() {
        handler.activity.adapter.notifyDataSetChanged();
    }
}
