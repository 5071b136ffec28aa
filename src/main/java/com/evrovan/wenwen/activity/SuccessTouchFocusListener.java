/*
 * On any touch, requests focus for the view from touch and returns false, so the view still
 * handles the event itself.
 */
package com.evrovan.wenwen.activity;

import android.view.MotionEvent;
import android.view.View;

class SuccessTouchFocusListener implements View.OnTouchListener {

	final SuccessActivity activity;

	SuccessTouchFocusListener(SuccessActivity activityIn) {
		activity = activityIn;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.requestFocusFromTouch();
		return false;
	}
}
