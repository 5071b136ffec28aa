/*
 * Called when the list's last item becomes visible. It logs the event and leaves to the activity's
 * loadMoreIfNeeded whether another page is fetched.
 */
package com.evrovan.wenwen.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.LogUtils;

class QuestionMoreLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	
	final QuestionMoreActivity activity; 

	QuestionMoreLastItemListener(QuestionMoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		LogUtils.debug(QuestionMoreActivity.TAG, "onLastItemVisible");
		activity.loadMoreIfNeeded();
	}
	
}
