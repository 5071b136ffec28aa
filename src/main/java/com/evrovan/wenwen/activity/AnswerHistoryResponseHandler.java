/*
 * Merges one page of answer history into the activity's list and keeps the footer, the paging
 * offset and the empty or error views in step. A page with questions is appended, replacing the
 * list when offset is 0, and offset advances by pageSize. A result without questions ends paging.
 * A failed result on the first page shows a retry view, whose listener reloads from the start.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AHistory.Question;
import com.evrovan.wenwen.bean.container.AHistoryContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Handles one page of answer history. Each path ends by calling refreshView.onRefreshComplete() and clearing
 * loading.
 */
class AnswerHistoryResponseHandler extends ToastResponseHandler<AHistoryContainer> {
    final AnswerHistoryActivity activity;

    AnswerHistoryResponseHandler(AnswerHistoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String responseString,
                            AHistoryContainer res) {
        if (super.onResult(statusCode, headers, responseString, res)) {
            // When the container has no ahistory, the list is left unchanged but the refresh still
            // completes below.
            if (res.getAhistory() != null) {
                List<Question> questions = res.getAhistory().getQuestion();
                if (questions != null) {
                    // Removing before adding keeps exactly one footer however many pages arrive.
                    activity.listView.removeFooterView(activity.footerView);
                    activity.listView.addFooterView(activity.footerView);
                    if (activity.offset == 0) {
                        activity.questions.clear();
                    }
                    // Offset grows by pageSize even when the page is shorter. For example, with
                    // pageSize 10, a 3-item page still moves offset from 0 to 10.
                    activity.offset += activity.pageSize;

                    activity.questions.addAll(questions);
                    activity.adapter.notifyDataSetChanged();
                    // A second notify 200ms later, posted on the list view.
                    activity.listView.postDelayed(new NotifyDataRunnable(this), 200);
                } else {
                    // The empty-state view appears only when nothing has been loaded yet; on later
                    // pages a missing list just stops paging.
                    if (activity.offset <= 0) {
                        activity.showEmptyInfo(R.string.no_answer_found, R.string.no_answer_todo,
                                R.drawable.noanswer_icon, activity.listView);
                    }
                    activity.hasMore = false;
                    activity.listView.removeFooterView(activity.footerView);
                }
            }
        } else {
            if (activity.offset == 0) {
                activity.showNetErrorView(new RetryClickListener(this), activity.listView);
            }
        }
        activity.refreshView.onRefreshComplete();
        activity.loading = false;

        // Returns true on every path.
        return true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String arg3,
                          AHistoryContainer res) {
        super.onFailure(statusCode, headers, throwable, arg3, res);
        // A request failure on the first page shows the empty-state view rather than the retry
        // view used when onResult fails.
        if (activity.offset == 0) {
            activity.showEmptyInfo(R.string.no_answer_found, R.string.no_answer_todo,
                    R.drawable.noanswer_icon, activity.listView);
        }
        activity.listView.removeFooterView(activity.footerView);
        activity.refreshView.onRefreshComplete();
        activity.loading = false;
    }
}
