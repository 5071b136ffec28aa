/*
 * Handles taps on category group headers. Only group 0 triggers a load; it selects that group's
 * own id through the adapter. Every path returns false, so the ExpandableListView still performs
 * its default expand or collapse.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Category.Category1;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final AnswerFragment fragment;

    CategoryGroupClickListener(AnswerFragment f) {
        fragment = f;
    }

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int index, long arg3) {
		if (index == 0) {
			// Without a network the toast is shown and no selection is made.
			if (!NetworkUtils.isConnected(fragment.getActivity())) {
				ToastUtils.showToastRes(fragment.getActivity(), R.string.network_not_ok);
				return false;
			}
			String id = ((Category1) fragment.categories.get(index)).getId();
			fragment.categoryAdapter.selectChild(id);
			// categoryIndex is set after selectChild, so group 0 becomes the highlighted group
			// once the popup is redrawn.
			fragment.categoryIndex = 0;
		}
		return false;
	}
}
