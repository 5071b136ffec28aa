/*
 * Clears writePoetryView's animation before calling startEnlargeToWrite, so the next transition
 * starts from a view that is not animating.
 */
package com.evrovan.wenwen.activity;

class HideViewRunnable implements Runnable {

	final PoetryActivity activity;

	HideViewRunnable(PoetryActivity poetryActivity) {
		this.activity = poetryActivity;
	}

	@Override
	public void run() {
		activity.writePoetryView.clearAnimation();
		activity.startEnlargeToWrite();
	}
}
