/*
 * Loads the next page of riddle search results when scrolling stops with the last result visible.
 * onScroll records the index of the last visible row, and onScrollStateChanged compares that index
 * with the adapter's count.
 */
package com.evrovan.wenwen.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class RiddleSearchScrollListener implements OnScrollListener {

    final RiddleSearchActivity activity;

    RiddleSearchScrollListener(RiddleSearchActivity riddleSearchActivity) {
        activity = riddleSearchActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This equals the adapter's item count.
        int local_lastItemIndex = activity.resultAdapter.getCount() - 1 + 1;
        // Example: with 20 results, the first visible row at 15 and 5 rows visible, searchRound is
        // 19. Then 19 + 1 equals 20, so an idle scroll state with a non-empty keyword fetches the
        // next page.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.searchRound + 1 == local_lastItemIndex && !TextUtils.isEmpty(activity.keyword)) {
            Log.e("onScrollStateChanged", local_lastItemIndex + "");
            activity.search(activity.keyword, false);

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.pageCount = visibleItemCount;
        // The index of the last visible row, read later by onScrollStateChanged.
        activity.searchRound = firstVisibleItem + visibleItemCount - 1;
    }

}
