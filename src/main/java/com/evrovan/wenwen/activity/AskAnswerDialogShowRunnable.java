/*
 * Shows the activity's loading dialog, unless a response handler has already set submitPending.
 */
package com.evrovan.wenwen.activity;

class AskAnswerDialogShowRunnable implements Runnable {
	final AskAndAnswerActivity activity;
	
	AskAnswerDialogShowRunnable(AskAndAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (!activity.submitPending) {
			activity.loadingDialog.show();
		}
	}
}
