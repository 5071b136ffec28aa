package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * Hides the picture, voice and reward panels, then shows the given view. A null view just
 * leaves all three hidden.
 */
class ViewVisibilityRunnable implements Runnable {
	final AskAndAnswerActivity activity;
	private final View view;
	
	ViewVisibilityRunnable(AskAndAnswerActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void run() {
		if (activity.picFrame != null) {
			activity.picFrame.setVisibility(View.GONE);
		}
		if (activity.voiceFrame != null) {
			activity.voiceFrame.setVisibility(View.GONE);
		}
		if (activity.moneyFrame != null) {
			activity.moneyFrame.setVisibility(View.GONE);
		}
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
