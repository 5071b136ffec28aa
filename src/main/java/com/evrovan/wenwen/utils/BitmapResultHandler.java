/*
 * Handler created on each loadBitmap call. It forwards the bitmap carried in the message, together
 * with the stored path and the loader's current image view, to the callback.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapResultHandler extends Handler {

    final BitmapLoader loader;
    private final BitmapLoadCallback listener;
    private final String path;

    BitmapResultHandler(BitmapLoader loader, BitmapLoadCallback listener, String path) {
        this.loader = loader;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The listener must not be null. The bitmap is null when decoding failed.
        listener.onBitmapLoaded((Bitmap) msg.obj, path, loader.imageView);
    }
}
