/*
 * LRU cache that BitmapLoader builds with its KB budget. Each entry costs its bitmap's row bytes
 * times height divided by 1024, rounded down, so a bitmap under 1 KB costs 0.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class LoaderLruCache extends LruCache {

    final BitmapLoader loader;

    LoaderLruCache(BitmapLoader loader, int cacheSize) {
        super(cacheSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(Object object, Object object2) {
        return sizeOfBitmap((String) object, (Bitmap) object2);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
