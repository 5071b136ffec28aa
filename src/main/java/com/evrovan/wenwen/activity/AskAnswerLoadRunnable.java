/*
 * Wraps refreshToggles on the held AskAndAnswerActivity as a Runnable, for code that takes tasks.
 */
package com.evrovan.wenwen.activity;

/**
 * Runnable that refreshes the activity's toggles.
 */
class AskAnswerLoadRunnable implements Runnable {
	final AskAndAnswerActivity activity;
	
	AskAnswerLoadRunnable(AskAndAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshToggles();
	}
}
