/*
 * Turns a pull-to-refresh gesture on the collection list into a full reload of the activity's
 * data. It holds no state beyond the activity reference.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{

    final CollectionActivity collectionActivity;

    CollectionRefreshListener(CollectionActivity collectionactivity)
    {
        collectionActivity = collectionactivity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        collectionActivity.reload();
    }
}
