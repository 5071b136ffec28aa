/*
 * On collapse, removes the group from expandStates, selects it, and sets headerState to the number
 * of groups still recorded as expanded.
 */
package com.evrovan.wenwen.activity;

import android.widget.ExpandableListView;

class CategoryGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final CategoryAcitivity activity;

	CategoryGroupCollapseListener(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		activity.expandStates.remove(Integer.valueOf(groupPosition));
		activity.categoryList.setSelectedGroup(groupPosition);
		activity.headerState = activity.expandStates.size();
	}

}
