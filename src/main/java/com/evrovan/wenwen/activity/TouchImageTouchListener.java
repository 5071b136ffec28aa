/*
 * Routes each touch on the image pager to TouchImageActivity's detectors. The pan detector gets it
 * unless touch is locked or a page is scrolling, and the scale detector on API 7 and later unless
 * a page is scrolling. The gesture detector gets it only when the mapped image does not overflow
 * the view on both sides.
 */
package com.evrovan.wenwen.activity;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.wenwen.view.ImageViewTouch;

class TouchImageTouchListener implements View.OnTouchListener {
	
	final TouchImageActivity activity;
	
	TouchImageTouchListener(TouchImageActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!activity.touchLocked && !activity.pageScrolling) {
			try {
				Log.d(TouchImageActivity.TAG, "onTouchEvent");
				// 滑动
				activity.panDetector.onTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (Build.VERSION.SDK_INT >= 7 && !activity.pageScrolling) {
			Log.d(TouchImageActivity.TAG, "onTouchEvent:scale");
			// 缩放
			activity.scaleDetector.onTouchEvent(event);
		}
		// 图片未同时超出左右两侧时才交给手势检测
		ImageViewTouch currentIamge = activity.getCurrentImageView();
		if (!activity.touchLocked && currentIamge != null
				&& currentIamge.bitmapHolder != null
				&& currentIamge.bitmapHolder.getBitmap() != null) {
			Matrix m = currentIamge.getImageViewMatrix();
			RectF drawableRect = new RectF(0, 0, currentIamge.bitmapHolder
					.getBitmap().getWidth(), currentIamge.bitmapHolder
					.getBitmap().getHeight());
			m.mapRect(drawableRect);
			// For example, an image mapped from -300 to 1700 in a 1080px-wide view overflows both
			// sides, so the gesture detector is skipped; the 0.1 margin absorbs float rounding.
			if (!(drawableRect.right > currentIamge.getWidth() + 0.1 && drawableRect.left < -0.1)) {
				try {
					activity.gestureDetector.onTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

}
