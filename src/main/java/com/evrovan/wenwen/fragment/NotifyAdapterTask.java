/*
 * Re-notifies the question adapter; it is posted with a delay by QuestionsResponseHandler.
 */
package com.evrovan.wenwen.fragment;

class NotifyAdapterTask implements Runnable {

    final QuestionsResponseHandler handler;

    NotifyAdapterTask(QuestionsResponseHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        handler.fragment.questionAdapter.notifyDataSetChanged();
    }
}
