/*
 * Shows a bitmap that finished loading asynchronously, but only if the ImageView still belongs to
 * the URL that was requested. The view's tag holds the adapter's URL list and the view's position
 * in it. A URL listed in the adapter's selectedUrls is rotated before display.
 */
package com.evrovan.wenwen.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.evrovan.wenwen.utils.BitmapRotator;
import com.evrovan.wenwen.utils.ImageDisplayCallback;

import java.util.List;

class BitmapCallback implements ImageDisplayCallback {
    final HorizontalImageAdapter outer;

    BitmapCallback(HorizontalImageAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void display(ImageView imgView, Bitmap bmp, Object... params) {
        if (imgView == null || bmp == null) {
            Log.e("", "callback, bmp null");
            return;
        }
        // The first extra parameter must be the requested URL; calling with no params throws.
        String url = (String) params[0];
        // the view's tag holds the url list and this view's position in it
        Object[] objs = (Object[]) imgView.getTag();

        Integer position = (Integer) objs[1];
        @SuppressWarnings("unchecked")
        List<String> updater = (List<String>) objs[0];
        // A recycled view may now show another position. If list[position] is no longer the loaded
        // URL, the stale bitmap is dropped.
        if (url == null || !url.equals(updater.get(position))) {
            Log.e("", "callback, bmp not match");
            return;
        }

        // Selected URLs are shown rotated through BitmapRotator; all others are shown as loaded.
        if (outer.selectedUrls.contains(url)) {
            Log.e("", "");
            bmp = BitmapRotator.rotate(bmp);
            imgView.setImageBitmap(bmp);
        } else {
            Log.e("", "");
            imgView.setImageBitmap(bmp);
        }
    }
}
