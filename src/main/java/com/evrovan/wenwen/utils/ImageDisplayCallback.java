/*
 * Called on the handler's thread with a loaded bitmap, its view and the url.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageDisplayCallback {
    void display(ImageView imageView, Bitmap bitmap, Object... args);
}
