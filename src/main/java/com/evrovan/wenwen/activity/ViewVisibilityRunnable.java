package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * Hides the empty, error and network-error views, then shows the given view. A null view just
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
		if (activity.emptyView != null) {
			activity.emptyView.setVisibility(View.GONE);
		}
		if (activity.errorView != null) {
			activity.errorView.setVisibility(View.GONE);
		}
		if (activity.netErrorView != null) {
			activity.netErrorView.setVisibility(View.GONE);
		}
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
