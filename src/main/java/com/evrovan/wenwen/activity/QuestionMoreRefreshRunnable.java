/*
 * Runnable that puts the activity's pull-to-refresh list into its refreshing state when run.
 */
package com.evrovan.wenwen.activity;

class QuestionMoreRefreshRunnable implements Runnable {
	
	final QuestionMoreActivity activity; 

	QuestionMoreRefreshRunnable(QuestionMoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pullRefreshList.setRefreshing();
	}
	
}
