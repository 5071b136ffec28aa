/*
 * Stops any running animation on writePoetryView, then starts the activity's enlarge-to-write
 * transition.
 */
package com.evrovan.wenwen.activity;

class HideAnimationRunnable implements Runnable {

	final PoetryActivity activity;

	HideAnimationRunnable(PoetryActivity poetryActivity) {
		this.activity = poetryActivity;
	}

	@Override
	public void run() {
		activity.writePoetryView.clearAnimation();
		activity.startEnlargeToWrite();
	}
}
