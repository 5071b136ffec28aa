/*
 * Shows the search screen's soft keyboard when run, so it can be posted to open the keyboard at a
 * later point.
 */
package com.evrovan.wenwen.activity;

class SearchRunnable implements Runnable {

    final SearchActivity activity;

    SearchRunnable(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void run() {
        // 主动弹出输入法
        activity.showKeyboard();
    }

}
