/*
 * Pinch-zoom listener for the image viewer. While a pinch is in progress, it zooms the current
 * image around the focus point to its current scale times the detector's factor. When the pinch
 * ends, it clamps that scale into the view's minZoom to maxZoom range, animating back when out of
 * range, and recentres the image.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;

import com.evrovan.wenwen.utils.images.ScaleDetector;
import com.evrovan.wenwen.utils.images.ScaleListenerBase;
import com.evrovan.wenwen.view.ImageViewTouch;

class ImageScaleListener extends ScaleListenerBase {

	final TouchImageActivity activity;

	/**
	 * Last target scale and focus point, saved by onScale for onScaleEnd.
	 */
	float currentScale;
	float focusX,focusY;

	ImageScaleListener(TouchImageActivity touchImageActivity) {
		activity = touchImageActivity;
	}

	@Override
	public void onScaleEnd(ScaleDetector scaleDetector) {
		Log.d(TouchImageActivity.TAG, "gesture onScaleEnd");		
		ImageViewTouch image=activity.getCurrentImageView();
		Log.d(TouchImageActivity.TAG, "currentScale: " + currentScale + ", maxZoom: " + image.maxZoom + "; miniZoom: " + image.minZoom);
		
		if(currentScale > image.maxZoom) {
			// Overshoot example: ending at 6 with maxZoom 4 animates from ratio 1.5 to 1.0, then
			// zooms to 4.
			image.animateScale(currentScale/image.maxZoom, 1.0f, focusX, focusY);
			currentScale = image.maxZoom;
			image.zoomToAnimated(currentScale, focusX, focusY);
		} else if(currentScale < image.minZoom) {
			currentScale = image.minZoom;
			image.zoomToAnimated(currentScale, focusX, focusY);
		} else {
			image.zoomTo(currentScale, focusX, focusY);
		}
		image.center(true, true);
		// Clearing isScaling 300 ms later, not here, keeps scroll events right after the pinch
		// from panning the image.
		image.postDelayed(new ScaleFlagResetRunnable(this),300);
	}

	@Override
	public boolean onScaleBegin(ScaleDetector scaleDetector) {
		Log.d(TouchImageActivity.TAG, "gesture onScaleStart");		
		activity.isScaling = true;
		return true;
	}	

	@Override
	public boolean onScale(ScaleDetector scaleDetector, float x, float y) {
		Log.d(TouchImageActivity.TAG, "gesture onScale");				
		
		ImageViewTouch image=activity.getCurrentImageView();
		
		currentScale = image.getScale() * scaleDetector.getScaleFactor();
		
		this.focusX = x;
		this.focusY = y;
		if(scaleDetector.isInProgress()) {
			image.zoomTo(currentScale, x, y);
		}
		
		return true;
	}
}
