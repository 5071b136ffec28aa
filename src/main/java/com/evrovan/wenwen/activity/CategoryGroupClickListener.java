/*
 * Shows a long toast with the tapped category's id followed by its name. Returning false lets the
 * list still expand or collapse the group as usual.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final CategoryAcitivity activity;

	CategoryGroupClickListener(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {

		Toast.makeText(
				activity,
				String.valueOf(activity.categories.get(groupPosition).getId())
						+ activity.categories.get(groupPosition).getName(),
				Toast.LENGTH_LONG).show();

		return false;
	}
}
