package com.evrovan.wenwen.activity;

import android.view.View;

/**
 * Hides the header, collapses the last expanded group and selects it.
 */
class CategoryCloseClickListener implements View.OnClickListener {

	final CategoryAcitivity activity;

	CategoryCloseClickListener(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		activity.headerView.setVisibility(View.GONE);
		activity.listView.collapseGroup(activity.expandedGroup);
		activity.listView.setSelectedGroup(activity.expandedGroup);

	}
}
