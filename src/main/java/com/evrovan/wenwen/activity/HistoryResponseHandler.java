/*
 * Applies a question-history page response to QuestionHistoryActivity's list and paging state. On
 * an accepted result with a question list, it clears the list when offset is 0, appends the page,
 * advances offset by pageSize and keeps the footer at the bottom. A null list ends paging and, on
 * the first page, shows the empty view. A rejected result or a failed request on the first page
 * shows an error view with a retry button. Both callbacks end the pull-to-refresh animation and
 * clear isLoading.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.QHistoryContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.List;

import org.apache.http.Header;

class HistoryResponseHandler extends
        ToastResponseHandler<com.evrovan.wenwen.bean.container.QHistoryContainer> {
    final QuestionHistoryActivity activity;

    HistoryResponseHandler(QuestionHistoryActivity questionhistoryactivity,
            Context context) {
        super(context);
        activity = questionhistoryactivity;
    }

    @Override
    public boolean onResult(int i, Header aheader[], String s,
            QHistoryContainer qhistorycontainer) {
        // The base class decides whether the result is accepted; only an accepted result changes
        // the list.
        boolean flag = super.onResult(i, aheader, s, qhistorycontainer);
        if (flag) {
            if (qhistorycontainer.getQhistory() != null) {
                List qlist = qhistorycontainer.getQhistory()
                        .getQuestion();
                // A non-null list counts as a page even when it is empty. The footer is removed
                // and then added again, so exactly one footer stays attached.
                if (qlist != null) {
                    (activity.listView).removeFooterView(activity.footerView);
                    (activity.listView).addFooterView(activity.footerView);
                    if (activity.offset == 0) {
                        activity.questions.clear();
                    }
                    QuestionHistoryActivity questionhistoryactivity = activity;
                    // Offset grows by pageSize whatever the page's size; for example, with a
                    // pageSize of 10 the first page leaves offset at 10.
                    questionhistoryactivity.offset = questionhistoryactivity.offset
                            + activity.pageSize;
                    activity.questions.addAll(qlist);
                    // The adapter is notified now and again 200 ms later through
                    // HistoryAdapterRefreshRunnable.
                    activity.adapter.notifyDataSetChanged();

                    (activity.listView).postDelayed(new HistoryAdapterRefreshRunnable(this),
                                    200L);
                } else {
                    // A null list on the first page means there is no history, so the empty view
                    // replaces the list. On later pages it only stops paging and drops the footer.
                    if (activity.offset <= 0) {
                        activity.showEmptyView(R.string.no_question_found, R.string.no_question_todo,
                                R.drawable.noquestion_icon, activity.listView);
                    }
                    activity.hasMore = false;
                    (activity.listView).removeFooterView(activity.footerView);
                }
            }
        } else if (activity.offset == 0) {
            // A rejected result replaces the list with an error view only on the first page; later
            // pages keep what is already shown.
            activity.showErrorView(new HistoryEmptyRetryListener(this), activity.listView);
        }
        (activity.pullToRefreshListView).onRefreshComplete();
        activity.isLoading = false;
        return true;
    }

    @Override
    public void onFailure(int i, Header aheader[], Throwable throwable,
            String s, QHistoryContainer qhistorycontainer) {
        super.onFailure(i, aheader, throwable, s, qhistorycontainer);
        // The error view appears only for the first page, but the footer is removed on any page,
        // so a failed load-more leaves no footer.
        if (activity.offset == 0) {
            activity.showErrorView(new HistoryErrorRetryListener(this), activity.listView);
        }
        (activity.listView).removeFooterView(activity.footerView);
        (activity.pullToRefreshListView).onRefreshComplete();
        activity.isLoading = false;
    }
}
