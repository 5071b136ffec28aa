/*
 * Turns gestures on a BaikeCell into actions: a long press opens its copy popup at the touch's
 * screen position, and a confirmed single tap opens its wapUrl.
 */
package com.evrovan.wenwen.view.item;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BaikeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BaikeCell owner;

	BaikeGestureListener(BaikeCell baikeCell) {
		owner = baikeCell;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
		owner.showCopyPopup(paramMotionEvent.getRawX(), paramMotionEvent.getRawY());
	}

	/**
	 * Returning true on down keeps GestureDetector tracking the gesture. Without it, the
	 * long-press and tap callbacks would never arrive.
	 */
	@Override
	public boolean onDown(MotionEvent paramMotionEvent) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		owner.openWapUrl(owner.wapUrl);
		return super.onSingleTapConfirmed(paramMotionEvent);
	}
}
