/*
 * Lists community questions similar to a search query passed in the intent, paging them in from
 * the server ten at a time through searchSay. The activity owns the question list, the footer and
 * the paging fields. The refresh, last-item, runnable and response-handler classes are handed this
 * activity and drive loadQuestions and loadMoreIfNeeded. onCreate starts a first load itself and
 * also posts a runnable to run 200 ms later.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.QuestionListAdapter;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.ArrayList;
import java.util.Date;

public class QuestionMoreActivity extends BaseActivity {


    PullToRefreshListView pullRefreshList;

    ListView listView;

    private String query; // 搜索的query
    QuestionListAdapter questionAdapter;

    // 获取更多的问题时用到的属性
    int pageSize = 10;
    int pageIndex;

    boolean hasMoreData = true;

    boolean isRefreshing = false; // 是不是刷新中
    private AnimItemView loadingView; // 表示更多

    View footerView;

    ArrayList<Question> questions = new ArrayList<>();

    final static String TAG = QuestionMoreActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The query is read as a Serializable and cast to String. Without extras it stays null
            // and is still passed to searchSay.
            query = (String) bundle.getSerializable("query");
        }

        setActionBarTitle("问问社区相似问题");
        setContentView(R.layout.activity_recommend_question);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // The adapter reads the questions list that the activity keeps, so handlers fill that same
        // object.
        questionAdapter = new QuestionListAdapter(null, questions, this, false);

        listView = pullRefreshList.getRefreshableView();
        listView.setAdapter(questionAdapter);

        pullRefreshList.setOnRefreshListener(new QuestionMoreRefreshListener(this));
        pullRefreshList.setOnLastItemVisibleListener(new QuestionMoreLastItemListener(this));

        String label = WenwenUtils.formatUpdateTime(new Date());
        pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        footerView = getLayoutInflater().inflate(R.layout.footer_view, null);
        footerView.setVisibility(View.GONE);

        // The loading animation starts now, though the footer is hidden and not yet in the list.
        // It becomes visible once loadMoreIfNeeded attaches the footer, and onDestroy clears it.
        loadingView = (AnimItemView) footerView.findViewById(R.id.animation_bar);
        loadingView.showAndAnimate();

        Handler handler = new Handler();
        // Handler made on the main thread, so the runnable runs there 200 ms after this point.
        handler.postDelayed(new QuestionMoreRefreshRunnable(this), 200);

        loadQuestions();

        StatLogger.logPage("recommendViewController", this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }

    final void loadMoreIfNeeded() {
        LogUtils.debug(TAG, "mRefreshing:" + isRefreshing + "; mHasMoreData:" + hasMoreData + ";"
                        + "mIndex" + pageIndex);
        // Example: not refreshing, hasMoreData true and pageIndex 1 asks for the next ten and
        // shows the footer; while pageIndex is 0 nothing is requested. The footer is removed first
        // so repeated calls never attach it twice.
        if (!isRefreshing && hasMoreData && pageIndex != 0) {
            loadQuestions();
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            footerView.setVisibility(View.VISIBLE);
        }
    }

    protected void loadQuestions() {
        ApiClient apiClinet = ApiClient.getInstance(this);
        QuestionMoreResponseHandler responseHandler = new QuestionMoreResponseHandler(this, this);
        // The query, pageIndex and pageSize are read when this is called, so their values at that
        // moment decide which page comes back.
        apiClinet.searchSay(this, query, pageIndex, pageSize, responseHandler);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both cases finish this activity, the home item after it starts HomeTabActivity. In every
        // case the base class still gets the item, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.home_item:
                startActivity(new Intent(this, HomeTabActivity.class));
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menu_search_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }


}
