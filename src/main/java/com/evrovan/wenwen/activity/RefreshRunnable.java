/*
 * Runnable that puts the message list's pull-to-refresh view into its refreshing state.
 */
package com.evrovan.wenwen.activity;

class RefreshRunnable implements Runnable {

	final MessageActivity activity;

	RefreshRunnable(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshListView.setRefreshing();
	}
}
