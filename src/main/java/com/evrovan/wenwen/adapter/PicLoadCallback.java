/*
 * Sets a bitmap on the view only when params[0], which is expected to be the requested path
 * String, equals the view's current tag. When the view or the bitmap is null, or the path differs
 * from the tag, it logs and skips the update.
 */
package com.evrovan.wenwen.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.evrovan.wenwen.utils.ImageDisplayCallback;

class PicLoadCallback implements ImageDisplayCallback {
    final AddPicAdapter outer;

    PicLoadCallback(AddPicAdapter the_outer) {
        this.outer = the_outer;
    }

    @Override
    public void display(ImageView imageView, Bitmap bmp, Object... params) {
        if (imageView == null || bmp == null) {
            Log.e("", "callback, bmp null");
            return;
        }

        String path = (String) params[0];
        if (path != null && path.equals((String) imageView.getTag())) {
            imageView.setImageBitmap(bmp);
        } else {
            Log.e("", "callback, bmp not match");
        }
    }
}
