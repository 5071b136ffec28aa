/*
 * Loads the next page of question history when the last item of the list scrolls into view.
 */
package com.evrovan.wenwen.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.LogUtils;

class HistoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final QuestionHistoryActivity activity;

    HistoryLoadMoreListener(QuestionHistoryActivity questionhistoryactivity) {
        activity = questionhistoryactivity;
    }

    @Override
    public void onLastItemVisible() {
        LogUtils.debug(QuestionHistoryActivity.TAG, "onLastItemVisible");
        // With five or fewer questions loaded, reaching the end of the list does nothing.
        if (activity.questions.size() > 5)
            activity.loadMoreQuestions();
    }
}
