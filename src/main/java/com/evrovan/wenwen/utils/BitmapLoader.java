/*
 * Loads bitmaps from file paths, backed by an in-memory LRU cache sized to a quarter of the heap.
 * loadBitmap returns a cached bitmap at once. On a miss it returns null and queues a
 * BitmapDecodeTask on a single worker thread. That task later hands the result to the callback
 * through BitmapResultHandler and stores it with putBitmap. Each loader is tied to one
 * MyImageView, which the result handler passes to every callback.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.util.LruCache;

import com.evrovan.wenwen.view.MyImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapLoader {

    /**
     * The heap limit is measured in KB, the same unit LoaderLruCache's sizeOf returns, so
     * cacheSize caps the total bitmap KB. With a 256 MB heap this gives 262144 KB and a cap of
     * 65536 KB.
     */
    static final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    static final int cacheSize = maxMemoryKb / 4;
    private LruCache<String, Bitmap> bitmapCache;
    private ExecutorService executor;
    MyImageView imageView;

    public BitmapLoader(MyImageView imageView) {
        // One worker, so decodes run one at a time in submission order. It ends when idle, so a
        // loader left behind holds no thread.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        this.imageView = imageView;
        bitmapCache = new LoaderLruCache(this, cacheSize);
    }

    public Bitmap loadBitmap(String path, Point size, BitmapLoadCallback callback) {
        Bitmap bitmap = getCachedBitmap(path);
        // The Handler is built on the calling thread, so loadBitmap must be called from a thread
        // that has a Looper.
        BitmapResultHandler resultHandler = new BitmapResultHandler(this, callback, path);
        // A miss returns null immediately, and two misses for the same path queue two decodes.
        if (bitmap == null) {
            executor.execute(new BitmapDecodeTask(this, path, size, resultHandler));
        }
        return bitmap;
    }

    final void putBitmap(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a key and ignores null results.
        if (getCachedBitmap(key) == null && bitmap != null) {
            bitmapCache.put(key, bitmap);
        }
    }

    private Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * The bounds-only pass fills outWidth and outHeight without allocating pixels. The second pass
     * decodes with the computed sample size and returns null if the file cannot be decoded.
     */
    Bitmap decodeSampledFile(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Each side is compared against its requested size, e.g. 1000x600 with 200x200 gives ratios
     * 5 and 3, and the smaller, 3, is used.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A requested size of 0 on either side means no scaling.
        if (reqWidth == 0 || reqHeight == 0) {
            return 1;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Images already within both limits keep a sample size of 1. Ratios are rounded, so 1000
        // over 400 is 2.5, which rounds to 3.
        if (width > reqWidth || height > reqHeight) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
