/*
 * Runnable that switches the activity's pull-to-refresh list into its refreshing state, with no
 * other effect. It is suited to being posted to the UI thread.
 */
package com.evrovan.wenwen.activity;

class CollectionStartRefreshRunnable implements Runnable {

    final CollectionActivity collectionActivity;

    CollectionStartRefreshRunnable(CollectionActivity collectionactivity) {
        collectionActivity = collectionactivity;
    }

    public void run() {
        collectionActivity.refreshListView.setRefreshing();
    }
}
