/*
 * Retry action for the error view shown after a request failure. Like the other retry listener, it
 * shows the refresh indicator before reloading.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class CollectionRetryOnFailureListener implements android.view.View.OnClickListener {

    final CollectionFitemResponseHandler handler;

    CollectionRetryOnFailureListener(CollectionFitemResponseHandler collectionfitemresponsehandler) {
        handler = collectionfitemresponsehandler;
    }

    public void onClick(View view) {
        handler.collectionActivity.refreshListView.setRefreshing();
        handler.collectionActivity.reload();
    }
}
