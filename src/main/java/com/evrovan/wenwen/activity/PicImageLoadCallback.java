/*
 * Delivers a bitmap loaded later by finding the grid view currently tagged with its path, not the
 * passed image. This keeps a cell recycled for another path from being overwritten. Null bitmaps
 * and missing cells are ignored.
 */
package com.evrovan.wenwen.activity;

import android.graphics.Bitmap;

import com.evrovan.wenwen.utils.BitmapLoadCallback;
import com.evrovan.wenwen.view.MyImageView;

class PicImageLoadCallback implements BitmapLoadCallback {

	final PicGridAdapter adapter;

	PicImageLoadCallback(PicGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path, MyImageView image) {
		final MyImageView result = (MyImageView) adapter.gridView
				.findViewWithTag(path);
		if (bitmap == null)
			return;
		if (result != null)
			result.setImageBitmap(bitmap);

	}
}
