/*
 * Receives a loaded bitmap together with its source path and the loader's image view.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;

import com.evrovan.wenwen.view.MyImageView;

public interface BitmapLoadCallback {
    public void onBitmapLoaded(Bitmap bitmap, String resource, MyImageView img);
}
