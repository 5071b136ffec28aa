/*
 * Asks the activity for the next page when the list's last item comes into view.
 */
package com.evrovan.wenwen.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final CollectionActivity collectionActivity;

    CollectionLoadMoreListener(CollectionActivity collectionActivity) {
        this.collectionActivity = collectionActivity;
    }

    public void onLastItemVisible() {
        // Only with more than five items loaded. With five or fewer, reaching the end does
        // nothing.
        if (collectionActivity.items.size() > 5) {
            collectionActivity.loadMore();
        }
    }
}
