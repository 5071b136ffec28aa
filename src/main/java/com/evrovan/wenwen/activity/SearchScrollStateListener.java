/*
 * Hides the search screen's soft keyboard each time the list's scroll state changes, and ignores
 * scroll positions.
 */
package com.evrovan.wenwen.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SearchScrollStateListener implements OnScrollListener {

    final SearchActivity activity;

    SearchScrollStateListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 隐藏软键盘
        activity.hideKeyboard();
    }

}
