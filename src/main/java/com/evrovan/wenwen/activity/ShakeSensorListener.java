/*
 * Turns accelerometer-style readings into a shake. When the x–y magnitude exceeds 12 and the
 * activity allows it, it logs the action, plays the sound, vibrates for 200 ms, sends message 100,
 * and blocks further shakes.
 */
package com.evrovan.wenwen.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.evrovan.wenwen.statistics.StatLogger;

class ShakeSensorListener implements SensorEventListener {

	final PoetryActivity activity;

	ShakeSensorListener(PoetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int position) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		// For example, x=9 and y=9 give about 12.7, which counts as a shake; x=8 and y=8 give
		// about 11.3, which does not.
		double midiff = Math.sqrt(x * x + y * y);
		if (Math.abs(midiff) > 12 && activity.canShake && activity.isIdle
				&& !activity.showingError) {
			StatLogger.logAction("shakeAnimation", null, activity);
			activity.soundPool.play(
					activity.soundId,
					1, 1, 0, 0, 1);
			activity.vibrator.vibrate(200);
			activity.uiHandler.sendEmptyMessage(100);
			// Stays false until EnableShakeRunnable runs, 1000 ms after message 100.
			activity.canShake = false;
		}
	}
}
