/*
 * Receives a loaded bitmap for AddPicAdapter and sets it only on the grid view still tagged with
 * that path, so a recycled cell now showing another path is left alone. A null bitmap or a missing
 * view is ignored.
 */
package com.evrovan.wenwen.adapter;

import android.graphics.Bitmap;

import com.evrovan.wenwen.utils.BitmapLoadCallback;
import com.evrovan.wenwen.view.MyImageView;

class PicBitmapCallback implements BitmapLoadCallback {
    final AddPicAdapter outer;

    PicBitmapCallback(AddPicAdapter the_outer) {
        this.outer = the_outer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url, MyImageView view) {
        MyImageView imageView = (MyImageView) outer.gridView.findViewWithTag(url);
        if ((bitmap != null) && (imageView != null)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
