/*
 * Shows a long toast with the tapped subcategory's name followed by its id. The subcategory is
 * looked up by group and child position in the activity's categories list. Returning false leaves
 * the click unconsumed, so the list's default handling still runs.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.evrovan.wenwen.bean.Category;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {

	final CategoryAcitivity activity;

	CategoryChildClickListener(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		Category.Category2 category2 = activity.categories.get(groupPosition).getCategory2()
				.get(childPosition);
		Toast.makeText(activity,
				category2.getName() + category2.getId(), Toast.LENGTH_LONG)
				.show();
		return false;
	}

}
