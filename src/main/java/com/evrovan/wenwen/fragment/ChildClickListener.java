/*
 * Handles a tap on a subcategory text view. It reads the tag set in getChildView, where tag[0] is
 * the subcategory id and tag[1] is the group index. It records the group as selected and then
 * selects the child.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;

class ChildClickListener implements View.OnClickListener {

    final CategoryExpandableAdapter adapter;

    ChildClickListener(CategoryExpandableAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isConnected(adapter.fragment.getActivity())) {
            ToastUtils.showToastRes(adapter.fragment.getActivity(), R.string.network_not_ok);
            return;
        }

        Object[] tag = (Object[]) v.getTag();
        String id = (String) tag[0];
        switch (v.getId()) {
            case R.id.tv_child1:
            case R.id.tv_child2:
            case R.id.tv_child3:
                // categoryIndex is set before selectChild, so the redraw after loading highlights
                // the correct group.
                adapter.fragment.categoryIndex = ((Integer) tag[1]).intValue();
                adapter.selectChild(id);
                break;
        }
    }
}
