/*
 * Task posted when a pinch ends; it clears the activity's isScaling flag so scrolling pans again.
 */
package com.evrovan.wenwen.activity;

class ScaleFlagResetRunnable implements Runnable {

	final ImageScaleListener listener;

	ScaleFlagResetRunnable(ImageScaleListener imageScaleListener) {
		listener = imageScaleListener;
	}


	@Override
	public void run() {
		listener.activity.isScaling = false;
	}

}
