/*
 * Hides the soft keyboard on the search screen whenever the list's scroll state changes, logging
 * each change.
 */
package com.evrovan.wenwen.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.evrovan.wenwen.utils.LogUtils;

class SearchScrollListener implements OnScrollListener {

    final SearchActivity activity;

    SearchScrollListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.debug(SearchActivity.TAG, "onScrollStateChanged");
        activity.hideKeyboard();
    }

    /**
     * Scroll position is ignored; only changes of scroll state matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
