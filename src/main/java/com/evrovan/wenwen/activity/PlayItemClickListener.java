/*
 * Makes the clicked item the only selected one in the activity's playItems, refreshes the adapter,
 * and moves both pagers to match.
 */
package com.evrovan.wenwen.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class PlayItemClickListener implements View.OnClickListener {

	final IdomPagerAdapter adapter;

	private final PlayIdomItem item;
	private final int position;

	PlayItemClickListener(IdomPagerAdapter adapter, PlayIdomItem item,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Items with an empty label and the item already selected are ignored.
		if (TextUtils.isEmpty(item.getLabel()) || item.selected) {
			return;
		}

		for (PlayIdomItem playIdomItem : adapter.activity.playItems) {
			playIdomItem.setSelected(false);
		}
		item.setSelected(true);
		adapter.notifyDataSetChanged();

		Log.e("ActivityPlayIdom", position + "");
		// Pages sit one behind adapter positions: clicking position 3 shows page 2 in both pager
		// and viewPager.
		adapter.activity.pager
				.setCurrentItem(position - 1, true);
		adapter.activity.viewPager.setCurrentItem(position - 1,
				true);
	}

}
