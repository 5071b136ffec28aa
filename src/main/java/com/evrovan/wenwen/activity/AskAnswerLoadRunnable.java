package com.evrovan.wenwen.activity;

/**
 * Runnable that calls loadData on the activity.
 */
class AskAnswerLoadRunnable implements Runnable {
	final AskAndAnswerActivity activity;
	
	AskAnswerLoadRunnable(AskAndAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadData();
	}
}
