package com.evrovan.wenwen.utils.images;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture callbacks of a picture view, all doing nothing by default; ImageCropper also reports
 * the lifting of the finger (onUp).
 */
public class GestureListenerBase extends GestureDetector.SimpleOnGestureListener {

	public boolean onUp(MotionEvent e) {
		return false;
	}
}
