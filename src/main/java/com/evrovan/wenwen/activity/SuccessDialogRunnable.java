/*
 * Shows the loading dialog when run, unless SuccessActivity's isLoading is already true, which
 * SuccessQuestionsHandler sets once the questions request finishes.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.LoadingDialog;

class SuccessDialogRunnable implements Runnable {

	final SuccessActivity activity;
	private final LoadingDialog dialog;

	SuccessDialogRunnable(SuccessActivity activityIn, LoadingDialog dialogIn) {
		activity = activityIn;
		dialog = dialogIn;
	}

	@Override
	public void run() {
		if (!activity.isLoading) {
			dialog.show();
		}
	}

}
