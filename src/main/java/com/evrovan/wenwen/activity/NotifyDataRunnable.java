/*
 * Refreshes the answer-history adapter when run. The response handler posts it 200ms after adding
 * a page.
 */
package com.evrovan.wenwen.activity;

class NotifyDataRunnable implements Runnable {
    final AnswerHistoryResponseHandler responseHandler;

    NotifyDataRunnable(AnswerHistoryResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        responseHandler.activity.adapter.notifyDataSetChanged();
    }
}
