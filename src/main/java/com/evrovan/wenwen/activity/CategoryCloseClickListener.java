/*
 * Hides the top layout, then collapses the group recorded in stickyGroup and moves the list
 * selection to that group.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class CategoryCloseClickListener implements View.OnClickListener {

	final CategoryAcitivity activity;

	CategoryCloseClickListener(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		activity.topLayout.setVisibility(View.GONE);
		activity.categoryList.collapseGroup(activity.stickyGroup);
		activity.categoryList.setSelectedGroup(activity.stickyGroup);

	}
}
