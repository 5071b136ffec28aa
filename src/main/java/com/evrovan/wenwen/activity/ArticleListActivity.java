package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

/**
 * The daily article digest ("问问日刊"): one row per issue with four article titles, page by page
 * with pull-to-refresh. A title or the cover opens the issue in ArticleActivity.
 */
public class ArticleListActivity extends BaseActivity {

    static final String TAG = ArticleListActivity.class.getSimpleName();

    ArrayList<Article> articles = new ArrayList<Article>();

    PullToRefreshListView refreshLayout;
    ListView listView;
    View footerView;
    ArticleListAdapter adapter;
    /**
     * Built by the adapter on the first row that has a cover image.
     */
    ImageLoader imageLoader;

    /**
     * Offset of the next page; 0 means the next response replaces the list.
     */
    int currentOffset = 0;
    int pageSize = 10;
    boolean isLoading = false;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        setActionBarTitle("问问日刊");

        refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshLayout.setOnRefreshListener(new ArticleListRefreshListener(this));
        refreshLayout.setOnLastItemVisibleListener(new ArticleListLoadMoreListener(this));
        refreshLayout.getLoadingLayoutProxy().setLastUpdatedLabel(
                WenwenUtils.formatUpdateTime(new Date()));

        footerView = getLayoutInflater().inflate(R.layout.footer_view, null);

        listView = refreshLayout.getRefreshableView();
        adapter = new ArticleListAdapter(this);
        listView.setAdapter(adapter);

        loadArticles();
        new Handler().postDelayed(new ArticleListRefreshRunnable(this), 200);
    }

    /**
     * Reloads from the first issue.
     */
    final void loadArticles() {
        currentOffset = 0;
        isLoading = true;
        hasMore = true;
        requestArticles();
    }

    final void loadMore() {
        LogUtils.debug(TAG, "isLoading:" + isLoading + "; hasMore:" + hasMore + "; offset:" + currentOffset);
        if (!isLoading && hasMore && currentOffset != 0) {
            isLoading = true;
            requestArticles();
        }
    }

    private void requestArticles() {
        ApiClient.getInstance(this).getArticles(this, currentOffset, pageSize,
                new ArticleListResponseHandler(this, this));
    }
}
