/*
 * After the time-up dialog closes, finishes the play screen and opens RiddlerResultActivity with
 * the "total", "wrong" and "used" extras.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;

import com.evrovan.wenwen.view.MessageDialogCallback;

class RiddleResultListener implements MessageDialogCallback {
	
	final RiddlePlayCountDownTimer timer; 

	RiddleResultListener(RiddlePlayCountDownTimer timer){
		this.timer = timer;
	}
	
	@Override
	public void onDismiss() {
		Intent intent = new Intent(timer.activity,
				RiddlerResultActivity.class);
		// riddleIndex is zero-based, so an index of 4 reports a total of 5.
		intent.putExtra("total", timer.activity.riddleIndex + 1);
		intent.putExtra("wrong", timer.activity.failedRiddles);
		intent.putExtra("used", timer.activity.searchCount);
		// canExit is set before finish() is called.
		timer.activity.canExit = true;
		timer.activity.finish();
		timer.activity.startActivity(intent);
	}
}
