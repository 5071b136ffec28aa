/*
 * Pull-to-refresh handler for the question history list. It stamps the header's last-updated label
 * with the current time, resets paging to offset 0 with more pages expected, and reloads.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final QuestionHistoryActivity activity;

    HistoryRefreshListener(QuestionHistoryActivity questionhistoryactivity) {
        activity = questionhistoryactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(
                WenwenUtils.formatUpdateTime(new Date()));
        // Offset 0 makes HistoryResponseHandler clear the existing questions before it adds the
        // new page.
        activity.offset = 0;
        activity.isLoading = true;
        activity.hasMore = true;
        activity.refreshQuestions();
    }
}
