package com.evrovan.wenwen.utils.images;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture detector of the picture views (taps, double taps, scrolls, flings), which also tells a
 * GestureListenerBase when the finger is lifted.
 */
public class ImageCropper extends GestureDetector {

	private final OnGestureListener listener;

	/**
	 * @param handler the thread to report on; null for the calling thread's
	 * @param ignoreMultitouch unused, as in GestureDetector
	 */
	public ImageCropper(Context context, OnGestureListener listener, Handler handler,
			boolean ignoreMultitouch) {
		super(context, listener, handler, ignoreMultitouch);
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP
				&& listener instanceof GestureListenerBase) {
			handled |= ((GestureListenerBase) listener).onUp(event);
		}
		return handled;
	}
}
