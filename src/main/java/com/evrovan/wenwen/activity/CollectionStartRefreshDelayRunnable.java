/*
 * Runnable that puts the activity's pull-to-refresh list into its refreshing state. It touches
 * nothing else and can be posted to run later.
 */
package com.evrovan.wenwen.activity;

class CollectionStartRefreshDelayRunnable implements Runnable {

    final CollectionActivity collectionActivity;

    CollectionStartRefreshDelayRunnable(CollectionActivity collectionactivity) {
        collectionActivity = collectionactivity;
    }

    public void run() {
        collectionActivity.refreshListView.setRefreshing();
    }
}
