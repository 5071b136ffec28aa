/*
 * Counts down a PausableTimer's remaining time, one interval per message with what 1, holding the
 * timer's lock. Each step finishes, waits out a short remainder, or ticks.
 */
package com.evrovan.wenwen.utils;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final PausableTimer timer;

	CountdownHandler(PausableTimer pausableTimer) {
		this.timer = pausableTimer;
	}

	@Override
	public void handleMessage(Message message) {
		synchronized (timer) {
			if (message.what == 1) {
				timer.remainingMillis -= timer.countDownInterval;
				// With 300 ms left and 1000 ms steps it waits 300 ms; the next subtraction gives
				// -700 and finishes.
				if (timer.remainingMillis <= 0) {
					timer.onFinish();
				} else if (timer.remainingMillis < timer.countDownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(1),
							timer.remainingMillis);
				} else {
					// Percent elapsed in integer math: 10000 ms total with 9000 ms left gives 10.
					timer.onTick(timer.remainingMillis, (new Long(
							100 * (timer.millisInFuture - timer.remainingMillis)
									/ (timer.millisInFuture)).intValue()));
					sendMessageDelayed(obtainMessage(1),
							timer.countDownInterval);
				}
			}
		}
	}
}
