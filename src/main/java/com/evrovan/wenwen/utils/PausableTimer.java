package com.evrovan.wenwen.utils;

import android.os.Handler;
import android.util.Log;

/**
 * 可暂停，继续，取消的进度定时器
 */
public abstract class PausableTimer {
	/**
	 * MSG and resume share the value 1, so removeMessages(MSG) also drops a pending resume
	 * message.
	 */
	private static final int MSG = 1;

	/**
	 * Total length of the countdown in millis.
	 */
	long millisInFuture;

	/**
	 * The interval in millis that the user receives callbacks
	 */
	final long countDownInterval;

	private static final int resume = 1;
	private static final int pause = 2;

	/**
	 * Remaining milliseconds
	 */
	long remainingMillis;

	/**
	 * 
	 * @param millisInFuture
	 *            The number of millis in the future from the call to {@link #start()}
	 *            until the countdown is done and {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive {@link #onTick(long, int)}
	 *            callbacks.
	 */
	public PausableTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		// remainingMillis starts at the full duration.
		this.remainingMillis = millisInFuture;
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
		Log.e("timer", "onCancel");
		// Only tick and pause messages are removed; a queued resume message is dropped too, since
		// it shares the value with MSG.
		mHandler.removeMessages(MSG);
		mHandler.removeMessages(pause);
	}

	public final void resume() {
		Log.e("timer", "onResume");
		mHandler.removeMessages(pause);
		// Resume and pause jump to the front of the queue so they are handled before any queued
		// message.
		mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(resume));
	}

	public final void pause() {
		Log.e("timer", "onPause");
		// Pending ticks are removed first so no queued tick is delivered after the pause request.
		mHandler.removeMessages(MSG);
		mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(pause));
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final PausableTimer start() {
		// Zero or less remaining time calls onFinish synchronously on the caller's thread instead
		// of posting.
		if (remainingMillis <= 0) {
			onFinish();
		} else {
			// The first tick arrives countDownInterval ms after start.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG),
					countDownInterval);
		}
		return PausableTimer.this;
	}

	public abstract void onFinish();

	public abstract void onTick(long millisUntilFinished, int percent);

	private Handler mHandler = new CountdownHandler(this);

}
