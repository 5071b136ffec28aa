/*
 * Re-notifies the question adapter; it is posted with a delay by CategoryQuestionsResponseHandler.
 */
package com.evrovan.wenwen.fragment;

class NotifyListTask implements Runnable {

    final CategoryQuestionsResponseHandler handler;

    NotifyListTask(CategoryQuestionsResponseHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        handler.fragment.questionAdapter.notifyDataSetChanged();
    }
}
