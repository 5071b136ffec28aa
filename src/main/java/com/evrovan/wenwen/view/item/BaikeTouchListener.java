/*
 * Forwards each touch on the summary views to the cell's GestureDetector and returns whether the
 * detector consumed it.
 */
package com.evrovan.wenwen.view.item;

import android.view.MotionEvent;
import android.view.View;

class BaikeTouchListener implements View.OnTouchListener {
	
	final BaikeCell baikeView;
	
	BaikeTouchListener(BaikeCell baikeView) {
		this.baikeView = baikeView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return baikeView.gestureDetector.onTouchEvent(event);
	}

}
