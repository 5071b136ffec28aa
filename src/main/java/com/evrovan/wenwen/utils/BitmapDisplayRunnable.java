/*
 * Runs on the cache handler's thread once a BitmapLoadThread has finished, passing that thread's
 * bitmap, the target ImageView and the key string to the display callback.
 */
package com.evrovan.wenwen.utils;

import android.widget.ImageView;

class BitmapDisplayRunnable implements Runnable {
    final BitmapLoadThread loadThread;
    private final ImageDisplayCallback callback;
    private final ImageView imageView;
    private final String cacheKey;

    BitmapDisplayRunnable(BitmapLoadThread loadThread, ImageDisplayCallback callback, ImageView imageView, String cacheKey) {
        this.loadThread = loadThread;
        this.callback = callback;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        // Reads loadThread.bitmap only now; the load thread assigns and caches it before posting
        // this runnable. The key given here is the url that BitmapLoadThread passes.
        callback.display(imageView, loadThread.bitmap, cacheKey);
    }
}
