/*
 * Resumes the riddle game's countdown timer when the message dialog is dismissed.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.MessageDialogCallback;

class RiddlePlayDialogListener implements MessageDialogCallback {
	
	final RiddlePlayAcitivity activity; 

	RiddlePlayDialogListener(RiddlePlayAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.timer.resume();
	}
}
