/*
 * Holds a grid cell's image, checkbox and title views so that PhotoGridAdapter, which stores it as
 * the cell's tag, can reuse them without looking them up again.
 */
package com.evrovan.wenwen.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final PhotoGridAdapter adapter;

	ViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;

	CheckBox checkBox;
	TextView titleView;
}
