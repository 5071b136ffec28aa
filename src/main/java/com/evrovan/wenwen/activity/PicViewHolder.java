/*
 * Holds the image and checkbox of one grid cell so they can be reused through the cell's tag.
 */
package com.evrovan.wenwen.activity;

import android.widget.CheckBox;

import com.evrovan.wenwen.view.MyImageView;

class PicViewHolder {

	final PicGridAdapter adapter;
	MyImageView image;
	CheckBox checkBox;

	PicViewHolder(PicGridAdapter adapter) {
		this.adapter = adapter;
	}
}
