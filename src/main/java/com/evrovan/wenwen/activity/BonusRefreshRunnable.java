/*
 * Switches the bonus activity's pull-to-refresh view into its refreshing state when run.
 */
package com.evrovan.wenwen.activity;

class BonusRefreshRunnable implements Runnable {

	final BonusActivity activity;

	BonusRefreshRunnable(BonusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullRefreshView.setRefreshing();
	}
}
