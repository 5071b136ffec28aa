/*
 * Countdown for a riddle round. Each tick shows the remaining time as m:ss on the activity. On
 * expiry it records the current riddle as failed and shows a dialog that leads to the result
 * screen.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.PausableTimer;
import com.evrovan.wenwen.view.MessageDialog;

class RiddlePlayCountDownTimer extends PausableTimer {
	
	final RiddlePlayAcitivity activity; 
	private String second;
	
	RiddlePlayCountDownTimer(RiddlePlayAcitivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished, int precision) {
		// With 65400 ms left this gives 65 s, so minute is 1 and second is 5, padded to "1:05".
		int seconds = (int) (millisUntilFinished / 1000);

		int minute = seconds / 60;
		int second = seconds % 60;

		this.second = second + "";
		if (second < 10) {
			this.second = "0" + second;
		}
		activity.timeView.setText(minute + ":" + this.second);
		// Below ten seconds the scale animation restarts on every tick.
		if (millisUntilFinished < 10 * 1000)
			activity.timeView.startAnimation(activity.scaleAnim);
	}

	@Override
	public void onFinish() {
		activity.timeView.clearAnimation();
		activity.timeView.setText("0:00");
		// The riddle still on screen when time runs out is added to failedRiddles, which the
		// result screen receives as "wrong".
		activity.failedRiddles.add(activity.currentRiddle);
		MessageDialog failureDialog = new MessageDialog(activity,
				"时间到啦！", "看看我的成绩", new RiddleResultListener(this));
		
		failureDialog.show();
    	// activity.dialog may be null. When present, its inner dialog is closed after the time-up
    	// dialog has been shown.
    	if(activity.dialog != null) activity.dialog.dialog.dismiss();
	}
}
