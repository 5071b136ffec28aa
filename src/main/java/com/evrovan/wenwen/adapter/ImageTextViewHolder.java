/*
 * Holds an album row's image, title and subtitle views along with the owning AlbumAdapter.
 */
package com.evrovan.wenwen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {
 
  final AlbumAdapter idomViewHolder;

  ImageView imageView;
  TextView titleView;
  TextView subtitleView;
      
  ImageTextViewHolder(AlbumAdapter idomViewHolder) {
    this.idomViewHolder = idomViewHolder;
  }
}
