/*
 * Receives bitmaps loaded for PhotoGridAdapter and puts each one into its grid cell only if that
 * cell still shows the same image path.
 */
package com.evrovan.wenwen.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.evrovan.wenwen.utils.BitmapRotator;
import com.evrovan.wenwen.utils.ImageDisplayCallback;

class GridImageCallback implements ImageDisplayCallback {

	final PhotoGridAdapter adapter;

	GridImageCallback(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void display(ImageView imageView, Bitmap bmp, Object... args) {
		if (imageView == null || bmp == null) {
			Log.e(adapter.tag, "callback, bmp null");
			return;
		}

		String path = (String) args[0];
		// getView tags each ImageView with its item's imagePath, so a recycled cell now bound to
		// another item fails this match and the late bitmap is dropped.
		String tag = (String) imageView.getTag();
		if (path == null || !path.equals(tag)) {
			Log.e(adapter.tag, "callback, bmp not match");
			return;
		}

		// The flag set by setCompress decides whether the bitmap goes through BitmapRotator.rotate
		// first.
		if (adapter.compress) {
			imageView.setImageBitmap(BitmapRotator.rotate(bmp));
		} else {
			imageView.setImageBitmap(bmp);
		}
	}
}
