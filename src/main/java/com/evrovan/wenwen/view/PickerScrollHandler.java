/*
 * Runs each timer tick on the handler's thread and eases the picker back to rest. It moves
 * scrollOffset 2 toward zero. Once the offset is within 2, it snaps to 0, stops the task and
 * reports the selection.
 */
package com.evrovan.wenwen.view;

import android.os.Handler;
import android.os.Message;

/**
 * 弹性滚动使用的handler
 */
class PickerScrollHandler extends Handler {

	final PickerView picker;

	PickerScrollHandler(PickerView picker) {
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message msg) {

		if (Math.abs(picker.scrollOffset) < 2) {
			picker.scrollOffset = 0;
			// The null check makes the stop-and-notify happen once; later ticks find no task.
			if (picker.scrollTask != null) {
				picker.scrollTask.cancel();
				picker.scrollTask = null;
				picker.notifySelected();
			}
		} else {
			// Sign of the offset times 2, so 7 becomes 5 and -7 becomes -5.
			picker.scrollOffset -= picker.scrollOffset / Math.abs(picker.scrollOffset) * 2;
		}

		picker.invalidate();
	}
}
