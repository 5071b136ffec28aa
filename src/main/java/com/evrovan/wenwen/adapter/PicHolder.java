/*
 * Holds the single image view of a PicShowAdapter cell for reuse.
 */
package com.evrovan.wenwen.adapter;

import android.widget.ImageView;

class PicHolder {
	final PicShowAdapter adapter;
	ImageView imageView;

	PicHolder(PicShowAdapter adapter) {
		this.adapter = adapter;
	}
}
