package com.evrovan.wenwen.utils.images;

/**
 * Pinch-zoom callbacks of a ScaleDetector; onScale also gets the focus point between the fingers.
 */
public class ScaleListenerBase {

	public boolean onScale(ScaleDetector detector, float focusX, float focusY) {
		return false;
	}

	public boolean onScaleBegin(ScaleDetector detector) {
		return true;
	}

	public void onScaleEnd(ScaleDetector detector) {
	}
}
