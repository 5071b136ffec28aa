/*
 * Background thread like BitmapLoadThread, but its cache decode is bounded by size through
 * decodeFileWithin. It decodes a local file or the url, falls back to AskAndAnswerActivity's
 * default bitmap, stores the result under cacheKey, and then posts a SizedBitmapDisplayRunnable to
 * the cache's handler.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evrovan.wenwen.activity.AskAndAnswerActivity;

class SizedBitmapLoadThread extends Thread {
    final BitmapCache cache;
    Bitmap bitmap;
    private final boolean fromFile;
    private final String filePath;
    private final String url;
    private final int size;
    private final String cacheKey;
    private final ImageDisplayCallback callback;
    private final ImageView imageView;

    SizedBitmapLoadThread(BitmapCache cache, boolean fromFile, String filePath, String url, int size, String cacheKey, ImageDisplayCallback callback, ImageView imageView) {
        this.cache = cache;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.url = url;
        this.size = size;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        try {
            if (this.fromFile) {
                // The local file is decoded at full size; size applies only to the cache's
                // decodeFileWithin path.
                this.bitmap = BitmapFactory.decodeFile(this.filePath);
                if (this.bitmap == null) {
                    this.bitmap = this.cache.decodeFileWithin(this.url, this.size);
                }
            } else {
                this.bitmap = this.cache.decodeFileWithin(this.url, this.size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers both a null decode and an exception caught above, so the cache and callback get
        // the default bitmap.
        if (this.bitmap == null) {
            this.bitmap = AskAndAnswerActivity.defaultBitmap;
        }
        this.cache.cacheBitmap(this.cacheKey, this.bitmap);
        if (this.callback != null) {
            // Runs only after caching, so the display step can find the bitmap under cacheKey. The
            // runnable receives url as its key argument.
            this.cache.handler.post(new SizedBitmapDisplayRunnable(this, callback, imageView, url));
        }

    }
}
