/*
 * Gesture listener for the image viewer. A drag pans the current image and recentres it, and a
 * confirmed single tap closes the activity. A double tap switches between the fitted view and
 * maxZoom at the tap point. The isScaling and gestureDisabled flags gate these actions.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.view.MotionEvent;

import com.evrovan.wenwen.utils.images.GestureListenerBase;
import com.evrovan.wenwen.view.ImageViewTouch;

class TouchGestureListener extends GestureListenerBase {

	final TouchImageActivity activity;

	TouchGestureListener(TouchImageActivity touchImageActivity) {
		activity = touchImageActivity;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		Log.e(TouchImageActivity.TAG, "gesture onScroll");
		// During a pinch the scroll is consumed without panning, so it does not fight the zoom.
		if(activity.isScaling)
			return true;
		if(activity.gestureDisabled)
			return false;
		else{
			Log.d(TouchImageActivity.TAG, "on Scroll moving:"+distanceX+":"+distanceY);
			ImageViewTouch image=activity.getCurrentImageView();
			// Distances are negated because onScroll reports the previous position minus the
			// current one, and the image must follow the finger.
			image.panBy(-distanceX, -distanceY);
			image.center(true, true);
		}
		return true;
	}

	@Override
	public boolean onUp(MotionEvent e) {
		Log.e(TouchImageActivity.TAG, "gesture onUp");
		return super.onUp(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Log.e(TouchImageActivity.TAG, "gesture onSingleTapConfirmed");
		activity.finish();
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Log.e(TouchImageActivity.TAG, "gesture onSingleTapConfirmed");
		if(activity.gestureDisabled)
			return false;
		
		ImageViewTouch image=activity.getCurrentImageView();
		float scale=image.getScale();

		// Any scale above 1 resets to the base fit; at 1 or below, the image zooms to maxZoom
		// around the tap.
		if(scale > 1) {
			image.setImageBitmapResetBase(image.bitmapDisplayed.getBitmap(), true);
		} else {
			image.zoomToPoint(image.maxZoom, e.getX(), e.getY());
		}
		return true;
	}
}
