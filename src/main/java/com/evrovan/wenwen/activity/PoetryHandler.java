/*
 * Drives the poetry screen on the UI thread by message code. 100 follows a shake, 1001 hides the
 * editing views and shows the write prompt, 12345 redraws snowView, and 1111 comes from the poll
 * timers. Codes below 90 are animation frames.
 */
package com.evrovan.wenwen.activity;

import android.os.Message;
import android.view.View;

class PoetryHandler extends InvalidateHandler {

	final PoetryActivity activity2;

	PoetryHandler(PoetryActivity activity) {
		super(activity);
		this.activity2 = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// After a shake: shrink now, show and enlarge the poem 300 ms later, and allow another
		// shake only after 1000 ms.
		case 100:
			activity2.startShrink();
			// delay to enlarge poems
			postDelayed(new PoemStartRunnable(this), 300);
			postDelayed(new EnableShakeRunnable(this), 1000);
			break;
		case 1001:
			activity2.actionView.clearAnimation();
			activity2.typeView.clearAnimation();
			activity2.ensureView.clearAnimation();
			activity2.writePoetryView.clearAnimation();
			activity2.vibrateHint.setVisibility(View.VISIBLE);
			activity2.writePoetryView.setVisibility(View.VISIBLE);
			activity2.inputEdit.setVisibility(View.GONE);
			activity2.editFrame.setVisibility(View.GONE);
			activity2.arrowView1.setVisibility(View.GONE);
			activity2.arrowView2.setVisibility(View.GONE);
			activity2.actionView.setVisibility(View.GONE);
			activity2.typeView.setVisibility(View.GONE);
			activity2.ensureView.setVisibility(View.GONE);
			activity2.vibrateHint.setVisibility(View.VISIBLE);
			activity2.writePoetryView.setVisibility(View.VISIBLE);
			break;
		case 12345:
			activity2.snowView.invalidate();
			// Each redraw queues the next one 40 ms later, about 25 redraws a second.
			sendInvalidateDelayed(40);
			break;
		case 1111:
			// The periodic shake hint plays only while the activity is idle.
			if (activity2.isIdle) {
				activity2.writePoetryView
						.startAnimation(activity2.shakeAnim);
			}
			break;
		default:
			// msg.what doubles as the frame value: below 30 shrinks, 30–59 grows to write height,
			// 60–89 animates write mode, and 90 and above does nothing.
			if (msg.what < 30) {
				activity2.shrinkHeight(msg.what);
			} else if ((msg.what >= 30 & msg.what < 60)) {
				activity2.growToWriteHeight(msg.what);
			} else if (msg.what >= 60 && msg.what < 90) {
				activity2.animateWriteMode(msg.what);
			}
			break;
		}
	}
}
