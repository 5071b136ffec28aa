/*
 * Retry action for the error view shown after an unsuccessful result. It first puts the list into
 * its refreshing state and then reloads through the activity.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class CollectionRetryListener implements android.view.View.OnClickListener {

    final CollectionFitemResponseHandler handler;

    CollectionRetryListener(CollectionFitemResponseHandler collectionfitemresponsehandler) {
        handler = collectionfitemresponsehandler;
    }

    public void onClick(View view) {
        handler.collectionActivity.refreshListView.setRefreshing();
        handler.collectionActivity.reload();
    }
}
