/*
 * Copies a cell's measured width and height into the adapter's shared imageSize, which is the
 * target size for bitmap loads.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.OnMeasureListener;

class PicMeasureListener implements OnMeasureListener {
	final PicGridAdapter adapter;

	PicMeasureListener(PicGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSizeChanged(int width, int height) {
		adapter.imageSize.set(width, height);

	}
}
