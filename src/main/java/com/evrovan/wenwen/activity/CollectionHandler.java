/*
 * A Handler bound to the collection activity. Every message falls to the default branch and is
 * dropped.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;

class CollectionHandler extends Handler {
    final CollectionActivity collectionActivity;

    CollectionHandler(CollectionActivity collectionactivity) {
        collectionActivity = collectionactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
        }
    }
}
