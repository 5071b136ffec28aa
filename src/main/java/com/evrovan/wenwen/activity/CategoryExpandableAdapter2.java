/*
 * Backs the category drawer's expandable list, reading counts, items and row text live from the
 * owning QuestionListActivity instead of holding its own copy. Every query branches on
 * activity.isRecommend at call time, so the same adapter flips between keyword sections and
 * Category1/Category2 groups. Group and child rows are recycled through GroupViewHolder and
 * ChildViewHolder objects kept in each view's tag.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Category.Category1;
import com.evrovan.wenwen.bean.Category.Category2;

/**
 * Serves one of two sources chosen by activity.isRecommend: keywordAdapter, whose entries are name
 * strings, or categories, which are Category1 groups holding Category2 children. Counts and item
 * types differ between the two, so a mode switch needs notifying.
 */
class CategoryExpandableAdapter2 extends BaseExpandableListAdapter {

	/**
	 * Owner whose isRecommend, keywordAdapter and categories fields are read on every call;
	 * nothing is cached in this adapter.
	 */
	final QuestionListActivity activity;

	CategoryExpandableAdapter2(QuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return (activity.isRecommend ? activity.keywordAdapter.getSectionCount() : activity.categories.size());
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// In category mode each entry is cast to Category1, so categories must hold only Category1
		// objects or this throws ClassCastException.
		return (activity.isRecommend ? activity.keywordAdapter.getItemCount(groupPosition) : ((Category1) activity.categories.get(groupPosition)).getCategory2().size());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (activity.isRecommend ? activity.keywordAdapter.getSectionTitle(groupPosition) : activity.categories.get(groupPosition));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return (activity.isRecommend ? activity.keywordAdapter.getItem(groupPosition, childPosition) : ((Category1) activity.categories.get(groupPosition)).getCategory2().get(childPosition));
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so an id moves with the data; a child
		// id is unique only within its group.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// A row is inflated only when no recycled view is offered; the holder is stored as the tag
		// so later binds skip findViewById.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_group_category, parent, false);
			holder = new GroupViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_category);
			holder.indicatorView = (ImageView) convertView.findViewById(R.id.iv_indicator);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		if (activity.isRecommend) {
			holder.titleView.setText(activity.keywordAdapter.getSectionTitle(groupPosition));
		} else {
			Category1 c = (Category1) getGroup(groupPosition);
			holder.titleView.setText(c.getName());
		}
		// The indicator is set on every bind because a recycled row may still show the icon from
		// the group it last displayed.
		if (isExpanded) {
			holder.indicatorView.setImageResource(R.drawable.icon_category_expanded);
		} else {
			holder.indicatorView.setImageResource(R.drawable.icon_category_expand);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_child_category, parent, false);
			holder = new ChildViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_category);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// In keyword mode the item from keywordAdapter goes straight to setText; in category mode
		// the child is cast to Category2 and its name shown.
		if (activity.isRecommend) {
			holder.titleView.setText(activity.keywordAdapter.getItem(groupPosition, childPosition));
		} else {
			Category2 c = (Category2) getChild(groupPosition, childPosition);
			holder.titleView.setText(c.getName());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so ChildClickListener receives taps in both modes.
		return true;
	}
}
