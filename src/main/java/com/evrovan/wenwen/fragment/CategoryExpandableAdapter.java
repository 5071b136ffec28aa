/*
 * Backs the category popup's expandable list, using the fragment's top-level categories as groups.
 * Each group's subcategories are packed three to a child row. The text views in a row carry tags
 * holding the subcategory id and the group index, and ChildClickListener reads those tags to call
 * selectChild. selectChild resets the fragment's paging and footer state, reloads the category's
 * questions and closes the popup.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Category.Category1;
import com.evrovan.wenwen.bean.Category.Category2;

class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    final AnswerFragment fragment;

    /**
     * One shared listener serves every child text view, and it tells the three slots apart by view
     * id.
     */
    View.OnClickListener childClickListener = new ChildClickListener(this);

    CategoryExpandableAdapter(AnswerFragment f) {
        fragment = f;
    }

	@Override
	public int getGroupCount() {
		return fragment.categories.size();
	}

	/**
	 * Returns the number of rows, not the number of subcategories, because each row holds up to
	 * three of them.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		Category1 category = (Category1) fragment.categories.get(groupPosition);
		// groups without sub categories have no child rows
		if (category.getCategory2() == null) {
			return 0;
		}
		int children = category.getCategory2().size();
		// Rounds up: 7 subcategories need 3 rows, and 6 need 2.
		return children % 3 == 0 ? (children / 3) : (children / 3 + 1);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return fragment.categories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition here is a flat index into the subcategory list, so getChildView passes
		// row*3 plus the slot number.
		return ((Category1) fragment.categories.get(groupPosition)).getCategory2().get(childPosition);
	}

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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RecommendItemHolder holder;
		if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item_group_category, null);
			holder = new RecommendItemHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_category);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_indicator);
			holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (RecommendItemHolder) convertView.getTag();
		}

		Category1 category = (Category1) getGroup(groupPosition);
		holder.textView.setText(category.getName());
		// A group is highlighted only when it is the selected category index and the fragment's
		// state is not 2.
		if (fragment.categoryIndex == groupPosition && fragment.state != 2) {
            holder.textView.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_selected_color));
		} else {
            holder.textView.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_default_color));
		}
		// The expand indicator shows only for groups that have at least one subcategory.
		if (category.getCategory2() != null && !category.getCategory2().isEmpty()) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		if (isExpanded) {
			holder.iconView.setImageResource(R.drawable.category_hide);
		} else {
			holder.iconView.setImageResource(R.drawable.category_more);
		}
		// The last group hides its bottom separator.
		if (groupPosition == getGroupCount() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item_child_category, null);
			holder = new ChildViewHolder();
			holder.text1 = (TextView) convertView.findViewById(R.id.tv_child1);
			holder.text2 = (TextView) convertView.findViewById(R.id.tv_child2);
			holder.text3 = (TextView) convertView.findViewById(R.id.tv_child3);
			holder.divider = convertView.findViewById(R.id.view_divider);
			holder.text1.setOnClickListener(childClickListener);
			holder.text2.setOnClickListener(childClickListener);
			holder.text3.setOnClickListener(childClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Recycled row views may have a hidden divider from an earlier bind, so it is made visible
		// again before the slots are filled.
		holder.divider.setVisibility(View.VISIBLE);
		int size = ((Category1) fragment.categories.get(groupPosition)).getCategory2().size();

		// The first slot always exists, because getChildrenCount only creates rows that hold at
		// least one item.
		Category2 child = (Category2) getChild(groupPosition, childPosition * 3);
		holder.text1.setText(child.getName());
		holder.text1.setTag(new Object[] { child.getId(), groupPosition });
		// A child is highlighted only if its id matches the selected categoryId and its group is
		// the selected categoryIndex, so an id that appears in two groups is not highlighted
		// twice.
		if (child.getId().equals(fragment.categoryId) && fragment.categoryIndex == groupPosition) {
            holder.text1.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_selected_color));
		} else {
            holder.text1.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_default_child_color));
		}

		// With 7 items, row 2 has flat index 7 for this slot, which is not below 7, so slot 2 and
		// the divider are hidden.
		if (childPosition * 3 + 1 < size) {
			holder.text2.setVisibility(View.VISIBLE);
			child = (Category2) getChild(groupPosition, childPosition * 3 + 1);
			holder.text2.setText(child.getName());
			holder.text2.setTag(new Object[] { child.getId(), groupPosition });
			if (child.getId().equals(fragment.categoryId) && fragment.categoryIndex == groupPosition) {
                holder.text2.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_selected_color));
			} else {
                holder.text2.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_default_child_color));
			}
		} else {
			// INVISIBLE rather than GONE keeps the remaining slot at its place in the three-column
			// layout.
			holder.text2.setVisibility(View.INVISIBLE);
			holder.divider.setVisibility(View.INVISIBLE);
		}
		if (childPosition * 3 + 2 < size) {
			holder.text3.setVisibility(View.VISIBLE);
			child = (Category2) getChild(groupPosition, childPosition * 3 + 2);
			holder.text3.setText(child.getName());
			holder.text3.setTag(new Object[] { child.getId(), groupPosition });
			if (child.getId().equals(fragment.categoryId) && fragment.categoryIndex == groupPosition) {
                holder.text3.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_selected_color));
			} else {
                holder.text3.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_default_child_color));
			}
		} else {
			holder.text3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Switches the question list to the given category and starts loading it from offset 0.
	 */
	public void selectChild(String categoryId) {

        fragment.categoryId = categoryId;
        fragment.refreshList.setRefreshing();
        fragment.page = 0;
        fragment.loading = true;
        fragment.hasMore = true;
        // flag false means the footer may be attached, so it is removed once here and flag is set
        // to record that.
        if (!fragment.flag) {
            fragment.listView.removeFooterView(fragment.footerView);
            fragment.flag = true;
        }

        fragment.listView.setSelection(0);
        fragment.loadCategory();
        // The popup may be null or already closed when this is reached from the group click path.
        if (fragment.categoryPopup != null && fragment.categoryPopup.isShowing()) {

            fragment.categoryPopup.dismiss();
        }
    }
}
