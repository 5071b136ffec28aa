/*
 * Holds an image grid cell's image, checkbox and label views and the owning adapter, and is kept
 * in the cell's tag for reuse.
 */
package com.evrovan.wenwen.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ImageGridViewHolder {

  final ImageGridAdapter adapter;

  ImageView imageView;
  CheckBox  checkBox;
  TextView  label;

  ImageGridViewHolder(ImageGridAdapter adapter) {
    this.adapter = adapter;
  }
}
