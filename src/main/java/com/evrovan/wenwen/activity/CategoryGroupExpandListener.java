package com.evrovan.wenwen.activity;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final CategoryAcitivity activity;

	CategoryGroupExpandListener(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// The close button later collapses this last-expanded group.
		activity.expandedGroup = groupPosition;

		// Keyed by position, so expanding the same group twice counts it once.
		activity.expandedGroups.put(groupPosition, groupPosition);

		activity.expandedCount = activity.expandedGroups.size();
	}

}
