/*
 * Shows a pull-to-refresh list of articles that ApiClient fetches page by page, with a footer view
 * shown while a further page loads. refresh() restarts paging at page 0, and loadMore() asks for
 * another page only when no request is pending. Both go through fetchArticles(). The refreshing,
 * hasMoreData and pageIndex fields are shared with the listener, adapter and callback objects
 * built with this fragment.
 */
package com.evrovan.wenwen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

public  class ArticleFragment extends BaseFragment {

    final static String TAG = ArticleFragment.class.getSimpleName();

    PullToRefreshListView refreshListView;
    ListView listView;


    View footerView;
    ArticleAdapter adapter;
    ArrayList<Article> articles=new ArrayList<Article>();
    /**
     * Page number sent with each request; refresh() sets it to 0, and nothing in this class
     * advances it.
     */
    int pageIndex;
    int pageSize=10;
    boolean hasMoreData;
    /**
     * Set true before every fetch; it blocks loadMore() and the jump to the top, and only the
     * constructor sets it false here.
     */
    boolean refreshing;
    protected ImageLoader imageFetcher;

    private static ArticleFragment instance = null;



    public ArticleFragment(){
        hasMoreData = true;
        refreshing = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article, null);

        refreshListView = (PullToRefreshListView)v.findViewById(R.id.pull_refresh_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new ArticleRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new ArticleLastItemListener(this));
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(WenwenUtils.formatUpdateTime(new Date()));



        // Inflated without a parent and hidden; it joins the list only in loadMore().
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_view, null);
        footerView.setVisibility(View.GONE);
        adapter = new ArticleAdapter(this);
        listView.setAdapter(adapter);
        // Runs the scroll-to-top task 200 ms later on the thread that builds the view.
        new Handler().postDelayed(new ScrollToTopTask(this), 200);
        refresh();
        LogUtils.debug(TAG, "onCreateView...");
        // 统计代码
        StatLogger.logPage("newDailyViewController", getActivity());

        return v;
    }


    final void refresh() {
        LogUtils.debug(TAG, "refresh...");

        // Page 0 also keeps loadMore() from firing until pageIndex changes.
        this.pageIndex = 0;
        refreshing = true;
        hasMoreData = true;
        fetchArticles();

    }


    final void loadMore() {
        LogUtils.debug(TAG, "mRefreshing:" + refreshing + "; mHasMoreData:" + hasMoreData+";mIndex"+pageIndex);

        // Does nothing while a request is in flight, after the last page, or while pageIndex is
        // still 0, which refresh() sets. A page asked for here counts as in flight too, so bottom
        // scrolling cannot start a parallel request.
        if (refreshing || !hasMoreData || pageIndex == 0) {
            return;
        }
        refreshing = true;
        fetchArticles();

        // Removing first keeps repeated loadMore() calls from attaching the footer twice.
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.VISIBLE);
    }

    private void fetchArticles() {
        LogUtils.debug(TAG, "doGetArticles...");

        // The current page and size go out together, so a refresh asks for page 0 with 10
        // articles; ArticlesCallback receives this fragment to handle the reply.
        ApiClient.getInstance(getActivity()).getArticles(getActivity(), pageIndex, pageSize,
                new ArticlesCallback(this, getActivity()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onUICallback(int action, Object data) {
        switch (action) {
            // Only action 6 with an Integer 2 is acted on; null data and other actions are
            // ignored.
            case 6:
                if (data != null) {
                    int loginState = (Integer)data;
                    if (loginState == 2){
                        // Skips the jump to the top while a page is loading.
                        if(listView != null && !refreshing ) {
                            listView.setSelection(0);
                        }
                    }
                }
                break;
        }
    }


}
