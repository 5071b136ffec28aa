/*
 * TimerTask that posts an empty message on each run. The offset updates and redraw then happen on
 * the handler's thread, not the timer thread.
 */
package com.evrovan.wenwen.view;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 弹性滚动
 */
class PickerScrollTask extends TimerTask {

	final PickerView picker;
	Handler handler;

	public PickerScrollTask(PickerView picker, Handler handler) {
		this.picker = picker;
		this.handler = handler;
	}


	@Override
	public void run() {
		handler.sendMessage(handler.obtainMessage());
	}
}
