/*
 * Reacts to a tap on a drawer child by choosing what the question list shows, then forcing a
 * reload. In keyword mode the child is a search string; in category mode it is a Category2 whose
 * id becomes the filter.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Category.Category2;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final QuestionListActivity activity;

	ChildClickListener(QuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		LogUtils.debug(QuestionListActivity.TAG, "child clicked.." + groupPosition + "," + childPosition);

		// A logged-out user is sent to the login screen with request code 1, and the selection
		// below still runs.
		if (!AccessToken.isLogin(activity)) {
			Intent i = WenwenUtils.getLoginIntent(activity);
			activity.startActivityForResult(i, 1);
		}

		if (activity.isRecommend) {
			activity.searchQuery = (String) activity.categoryAdapter.getChild(groupPosition, childPosition);
			activity.menuDrawer.closeMenu();

			// The list is emptied and the question adapter reattached before refreshing, so rows
			// from the previous query are not shown while loading.
			activity.questions.clear();
			activity.listView.setAdapter(activity.questionAdapter);
			activity.guessYouLike = false;
			activity.pullRefreshList.setRefreshing();
			activity.refreshListener.onRefresh(activity.pullRefreshList);

			activity.setActionBarTitle(activity.searchQuery);
		} else {
			Category2 c = (Category2) activity.categoryAdapter.getChild(groupPosition, childPosition);
			activity.categoryId = c.getId();
			activity.menuDrawer.closeMenu();
			// pageIndex goes back to 0 so paging starts over for the new category.
			activity.pageIndex = 0;
			activity.questions.clear();
			activity.listView.setAdapter(activity.questionAdapter);
			activity.pullRefreshList.setRefreshing();
			activity.refreshListener.onRefresh(activity.pullRefreshList);
			activity.setActionBarTitle(c.getName());
		}
		return true;
	}
}
