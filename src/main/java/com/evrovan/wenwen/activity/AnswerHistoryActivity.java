package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AHistory.Question;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's answer history ("我的回答"), page by page with pull-to-refresh. A row opens the
 * question, or reopens the editor for an answer that failed audit.
 */
public class AnswerHistoryActivity extends BaseActivity {

    static final String TAG = AnswerHistoryActivity.class.getSimpleName();

    List<Question> questions = new ArrayList<Question>();

    PullToRefreshListView refreshView;
    ListView listView;
    View footerView;
    AnswerHistoryAdapter adapter;

    /**
     * Offset of the next page; 0 means the next response replaces the list.
     */
    int offset = 0;
    int pageSize = 10;
    boolean loading = false;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_history);
        setActionBarTitle("我的回答");

        refreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshView.setOnRefreshListener(new AnswerHistoryRefreshListener(this));
        refreshView.setOnLastItemVisibleListener(new AnswerHistoryLastItemListener(this));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                WenwenUtils.formatUpdateTime(new Date()));

        footerView = getLayoutInflater().inflate(R.layout.footer_view, null);

        listView = refreshView.getRefreshableView();
        adapter = new AnswerHistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AnswerHistoryItemClickListener(this));

        loading = true;
        loadData();
        // The refreshing state only shows the header; it does not call the refresh listener.
        new Handler().postDelayed(new AnswerHistoryRefreshRunnable(this), 200);
    }

    final void loadData() {
        ApiClient.getInstance(this).getAnswerHistory(this, offset, pageSize,
                new AnswerHistoryResponseHandler(this, this));
    }

    final void loadMore() {
        LogUtils.debug(TAG, "loading:" + loading + "; hasMore:" + hasMore + "; offset:" + offset);
        if (!loading && hasMore && offset != 0) {
            loading = true;
            loadData();
        }
    }
}
