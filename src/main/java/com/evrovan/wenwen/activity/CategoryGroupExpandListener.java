/*
 * On expand, records the group as stickyGroup and puts it in expandStates keyed by its position.
 * headerState becomes the count of recorded groups, so expanding a group already recorded leaves
 * the count unchanged.
 */
package com.evrovan.wenwen.activity;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final CategoryAcitivity activity;

	CategoryGroupExpandListener(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.stickyGroup = groupPosition;

		activity.expandStates.put(groupPosition, groupPosition);

		activity.headerState = activity.expandStates.size();
	}

}
