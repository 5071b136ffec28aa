/*
 * Chooses the loading presentation based on existing data. With no questions, it hides the list
 * and shows the shaking placeholder; otherwise it shows the pull-to-refresh indicator over the
 * current list.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

class ShowEmptyStateTask implements Runnable {

    final AnswerFragment fragment;

    ShowEmptyStateTask(AnswerFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        if (fragment.questions == null || fragment.questions.size() == 0) {
            fragment.refreshList.setVisibility(View.GONE);
            fragment.preLayout.setVisibility(View.VISIBLE);
            fragment.listHeaderHelper.startShake();
        } else {
            fragment.refreshList.setRefreshing();
        }
    }
}
