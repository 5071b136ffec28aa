/*
 * Background thread that gets one bitmap, either by decoding a local file and falling back to the
 * BitmapCache's decodeFile on the url, or by that cache decode alone. It stores the result in the
 * cache under cacheKey, then posts a BitmapDisplayRunnable to the cache's handler so the callback
 * runs on that handler's thread.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evrovan.wenwen.activity.AskAndAnswerActivity;

class BitmapLoadThread extends Thread {
    final BitmapCache cache;
    Bitmap bitmap;
    private final boolean fromFile;
    private final String filePath;
    private final String url;
    private final String cacheKey;
    private final ImageDisplayCallback callback;
    private final ImageView imageView;

    BitmapLoadThread(BitmapCache cache, boolean fromFile, String filePath, String url, String cacheKey, ImageDisplayCallback callback, ImageView imageView) {
        this.cache = cache;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.url = url;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        try {
            // A null result from the local file, for example a missing path, falls through to the
            // url-based decode.
            if (fromFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = cache.decodeFile(url);
                }
            } else {
                bitmap = cache.decodeFile(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Handles both a null decode and an exception caught above, so the cache and callback get
        // AskAndAnswerActivity's default bitmap instead.
        if (bitmap == null) {
            bitmap = AskAndAnswerActivity.defaultBitmap;
        }
        cache.cacheBitmap(cacheKey, bitmap);
        if (callback != null) {
            // Caching happens before posting, so a display callback that looks up the cache finds
            // this bitmap. The runnable gets url, not cacheKey, as its key argument.
            cache.handler.post(new BitmapDisplayRunnable(this, callback, imageView, url));
        }
    }


}
