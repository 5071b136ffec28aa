/*
 * Per-cell holder stored in the view tag, so AddPicAdapter reuses the MyImageView it already
 * found.
 */
package com.evrovan.wenwen.adapter;

import com.evrovan.wenwen.view.MyImageView;

class PicViewHolder {
    final AddPicAdapter outer;

    MyImageView imageView;

    PicViewHolder(AddPicAdapter the_outer) {
        this.outer = the_outer;
    }
}
