/*
 * LruCache that measures each entry as its bitmap's pixel bytes in KB, so maxSize is a KB budget.
 * For example, 1000 rows of 4000 bytes count as 3906.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {

    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object object, Object object2) {
        return sizeOfBitmap((String) object, (Bitmap) object2);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight() / 1024;
    }

}
