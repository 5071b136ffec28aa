/*
 * When the player confirms leaving the riddle game, logs the click, navigates back through the
 * activity and then cancels its countdown timer.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.Action;

class RiddlePlayBackListener implements Action {
	
	final RiddlePlayAcitivity activity; 

	RiddlePlayBackListener(RiddlePlayAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		StatLogger.logClickWithoutTarget("confirmBack", "WWRiddleGamePlayViewController", null, activity);
		activity.goBack();
		activity.timer.cancel();
	}
}
