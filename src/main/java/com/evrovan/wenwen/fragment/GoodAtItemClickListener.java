/*
 * Handles a choice in the "good at" popup list. The last item opens the settings screen for result
 * code 1. Item 0 loads recommended questions. Any other item loads questions for that item's text
 * as a keyword. The popup is dismissed on every path.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.GoodAtSettingActivity;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;

class GoodAtItemClickListener implements AdapterView.OnItemClickListener {

    final AnswerFragment fragment;

	private final ArrayList items;

	GoodAtItemClickListener(AnswerFragment f, ArrayList i) {
		fragment = f;
		items = i;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 == items.size() - 1) {
            // When the last item is at index 1, the list has only two entries, so the settings
            // screen is opened with isAdd set to true.
            if (arg2 == 1) {
                Intent toRank = new Intent(fragment.getActivity(), GoodAtSettingActivity.class);
                toRank.putExtra("user", fragment.user);
                toRank.putExtra("isAdd", true);
                fragment.startActivityForResult(toRank, 1);
            } else {
                Intent toRank = new Intent(fragment.getActivity(), GoodAtSettingActivity.class);
                toRank.putExtra("user", fragment.user);
                fragment.startActivityForResult(toRank, 1);
            }
            fragment.goodAtPopup.dismiss();
        } else {
            if (!NetworkUtils.isConnected(fragment.getActivity())) {
                ToastUtils.showToastRes(fragment.getActivity(), R.string.network_not_ok);
                fragment.goodAtPopup.dismiss();
                return;
            }
            // Clearing flag means the next selectChild will remove the loading footer before it
            // loads.
            fragment.flag = false;
            fragment.refreshList.setRefreshing();
            if (arg2 == 0) {
                // useRecommend and keyword are set before loadRecommend so that the load uses the
                // chosen mode.
                fragment.useRecommend = true;
                fragment.keyword = null;
                fragment.loadRecommend();
            } else {
                fragment.useRecommend = false;
                fragment.keyword = (String) items.get(arg2);
                fragment.loadRecommend();
            }
            fragment.goodAtPopup.dismiss();
		}
	}
}
