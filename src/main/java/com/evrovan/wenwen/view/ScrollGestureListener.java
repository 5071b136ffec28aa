/*
 * Gesture listener for ScrollViewOutsideTouchable. It consumes neither flings nor scrolls, since
 * both return false. onScroll only logs the start y when the gesture began within 127 dp of the
 * view top.
 */
package com.evrovan.wenwen.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrovan.wenwen.utils.DensityUtils;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ScrollViewOutsideTouchable view;

	ScrollGestureListener(ScrollViewOutsideTouchable view) {
		this.view = view;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// The 127 dp limit is converted to pixels for the current screen density before comparing.
		if(e1 != null && Math.abs(e1.getY()) < DensityUtils.dip2px(view.getContext(), 127)){
			Log.e("scroll view touch", e1.getY()+"");
		}

		return false;
	}

}
