/*
 * Runs on the cache handler's thread after a SizedBitmapLoadThread finishes, handing that thread's
 * bitmap, the ImageView and the key string to the display callback.
 */
package com.evrovan.wenwen.utils;

import android.widget.ImageView;

class SizedBitmapDisplayRunnable implements Runnable {
    final SizedBitmapLoadThread loadThread;
    private final ImageDisplayCallback callback;
    private final ImageView imageView;
    private final String cacheKey;

    SizedBitmapDisplayRunnable(SizedBitmapLoadThread loadThread, ImageDisplayCallback callback, ImageView imageView, String cacheKey) {
        this.loadThread = loadThread;
        this.callback = callback;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        // The bitmap is read only when this runs; the load thread assigns it before posting. The
        // key passed is the url from SizedBitmapLoadThread.
        this.callback.display(this.imageView, this.loadThread.bitmap, this.cacheKey);
    }
}
