/*
 * On pull-to-refresh, stamps the current time as the last-updated label and reloads search
 * questions, passing guessYouLike as the refresh flag; unlike PullDownRefreshListener it leaves
 * the paging fields untouched.
 */
package com.evrovan.wenwen.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.Date;

class RefreshLabelListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final QuestionListActivity activity;
	
	RefreshLabelListener(QuestionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(WenwenUtils.formatDate(new Date()));
		activity.loadSearchQuestions(activity.guessYouLike);
	}

}
