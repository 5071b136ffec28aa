package com.evrovan.wenwen.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.QHistory;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's question history ("我的提问"), page by page with pull-to-refresh. A row opens the
 * question, or reopens the editor for a question that failed audit. An adoption made on a detail
 * screen ("action_adopted") marks the question solved here.
 */
public class QuestionHistoryActivity extends BaseActivity {

    static final String TAG = QuestionHistoryActivity.class.getSimpleName();

    List<QHistory.Question> questions = new ArrayList<QHistory.Question>();

    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    View footerView;
    QuestionHistoryAdapter adapter;

    /**
     * Offset of the next page; 0 means the next response replaces the list.
     */
    int offset = 0;
    int pageSize = 10;
    boolean isLoading = false;
    boolean hasMore = true;

    private SolvedStatusReceiver solvedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_history);
        setActionBarTitle("我的提问");

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setOnRefreshListener(new HistoryRefreshListener(this));
        pullToRefreshListView.setOnLastItemVisibleListener(new HistoryLoadMoreListener(this));
        pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                WenwenUtils.formatUpdateTime(new Date()));

        footerView = getLayoutInflater().inflate(R.layout.footer_view, null);

        listView = pullToRefreshListView.getRefreshableView();
        adapter = new QuestionHistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));

        solvedReceiver = new SolvedStatusReceiver(this);
        registerReceiver(solvedReceiver, new IntentFilter("action_adopted"));

        isLoading = true;
        refreshQuestions();
        // The refreshing state only shows the header; it does not call the refresh listener.
        new Handler().postDelayed(new StartRefreshRunnable(this), 200);
    }

    /**
     * Loads the page at offset; HistoryResponseHandler shows it.
     */
    final void refreshQuestions() {
        ApiClient.getInstance(this).getQuestionHistory(this, offset, pageSize,
                new HistoryResponseHandler(this, this));
    }

    final void loadMoreQuestions() {
        LogUtils.debug(TAG, "loading:" + isLoading + "; hasMore:" + hasMore + "; offset:" + offset);
        if (!isLoading && hasMore && offset != 0) {
            isLoading = true;
            refreshQuestions();
        }
    }

    /**
     * Shows the empty view with a title, a message and an icon when the history is empty.
     */
    final void showEmptyView(int titleRes, int messageRes, int iconRes, ListView listView) {
        showEmptyInfo(titleRes, messageRes, iconRes, listView);
    }

    /**
     * Shows the network error view; its refresh icon runs the listener.
     */
    final void showErrorView(View.OnClickListener retryListener, ListView listView) {
        showNetErrorView(retryListener, listView);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(solvedReceiver);
        super.onDestroy();
    }
}
