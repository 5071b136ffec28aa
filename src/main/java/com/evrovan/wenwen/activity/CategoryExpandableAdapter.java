/*
 * Exposes the activity's two-level categories list to an expandable list. Each top-level category
 * is a group, and its getCategory2 list supplies that group's children. The adapter reads the
 * shared list directly, so CategoryResponseHandler replaces the list's contents and then calls
 * notifyDataSetChanged.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class CategoryExpandableAdapter extends
		BaseExpandableListAdapter {

	final CategoryAcitivity activity;

	CategoryExpandableAdapter(CategoryAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public int getGroupCount() {
		return activity.categories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.categories.get(groupPosition).getCategory2().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.categories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.categories.get(groupPosition).getCategory2()
				.get(childPosition);
	}

	/**
	 * Group ids are positions and child ids restart at 0 in every group, so children in different
	 * groups share ids. hasStableIds therefore returns false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		// Every call inflates a fresh row and ignores convertView, so no row view is ever
		// recycled.
		View view = View.inflate(activity, R.layout.item_group_category, null);

		TextView groupTextView = (TextView) view.findViewById(R.id.tv_category);

		ImageView imageView = (ImageView) view.findViewById(R.id.iv_indicator);

		if (activity.categories.size() != 0) {

			groupTextView.setText(activity.categories.get(groupPosition).getName());
		}

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		View view = View.inflate(activity, R.layout.item_child_category,
				null);
		TextView childTextView = (TextView) view
				.findViewById(R.id.tv_category);

		// The child text comes from the same two-level lookup that getChild uses.
		childTextView.setText(activity.categories.get(groupPosition)
				.getCategory2().get(childPosition).getName());

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
