/*
 * Background job for BitmapLoader. It decodes one file sampled toward the requested size, posts
 * the bitmap to the result handler, then stores the bitmap in the loader's memory cache.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class BitmapDecodeTask implements Runnable {

    final BitmapLoader loader;
    private final String resource;
    private final Point size;
    private final Handler resultHandler;

    BitmapDecodeTask(BitmapLoader loader, String resource, Point size, Handler resultHandler) {
        this.loader = loader;
        this.resource = resource;
        this.size = size;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        // A null size leaves both values at 0, which calculateInSampleSize treats as no
        // downsampling.
        int width = 0;
        int height = 0;
        if (size != null) {
            width = size.x;
            height = size.y;
        }
        final Bitmap bitmap = loader.decodeSampledFile(resource, width, height);

        // The result goes through the handler so the callback runs on the handler's thread. The
        // message carries null when BitmapFactory cannot decode the file.
        Message message = resultHandler.obtainMessage();
        message.obj = bitmap;
        resultHandler.sendMessage(message);

        // The bitmap is cached only after the message is sent. A loadBitmap call for the same path
        // in between still misses and queues another decode. putBitmap skips null bitmaps and keys
        // that are already cached.
        loader.putBitmap(resource, bitmap);
    }
}
