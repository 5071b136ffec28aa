/*
 * Writes each measured width and height into AddPicAdapter's shared size, which is the target for
 * later bitmap loads.
 */
package com.evrovan.wenwen.adapter;

import com.evrovan.wenwen.view.OnMeasureListener;

class PicSizeListener implements OnMeasureListener {
    final AddPicAdapter outer;

    PicSizeListener(com.evrovan.wenwen.adapter.AddPicAdapter the_outer) {
        this.outer = the_outer;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        outer.size.set(w, h);
    }
}
