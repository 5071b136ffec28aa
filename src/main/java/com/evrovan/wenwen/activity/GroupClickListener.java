/*
 * Intercepts group taps in the category drawer. Only the group at position 1 in keyword mode is
 * consumed: it clears the search query, switches to guess-you-like and reloads. Every other tap
 * returns false, so the list expands or collapses the group as usual.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final QuestionListActivity activity;
	
	GroupClickListener(QuestionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		LogUtils.debug(QuestionListActivity.TAG, "group clicked.." + groupPosition);
		boolean handled = true;
		// The position is hard-coded, so reordering keywordAdapter's sections changes which group
		// triggers this.
		if (activity.isRecommend && groupPosition == 1) {
			activity.searchQuery = null;
			activity.menuDrawer.closeMenu();
			activity.questions.clear();
			activity.listView.setAdapter(activity.questionAdapter);
			activity.guessYouLike = true;
			activity.pullRefreshList.setRefreshing();
			activity.refreshListener.onRefresh(activity.pullRefreshList);

			activity.setActionBarTitle(activity.getString(R.string.title_guess_you_like));
		} else {
			handled = false;
		}
		return handled;
	}
}
