/*
 * Handles answer taps on one page of an idiom quiz pager, using that page's position as the key
 * into owner.activity.selectedPositions.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final IdiomPagerAdapter owner;
	private final int position;
	private final ArrayList items;
	private final IdiomAdapter callback;
	
	ItemClickListener(IdiomPagerAdapter owner, int position, ArrayList items, IdiomAdapter callback) {
		this.owner = owner;
		this.position = position;
		this.items = items;
		this.callback = callback;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// A missing entry means no answer has been chosen on this page yet; a stored value is
		// compared with the tapped row index i.
		Integer pos = (Integer) owner.activity.selectedPositions.get(position);
		if (pos == null) { // 没有点击过，第一次点击
			owner.activity.selectAnswer(i, items, position, callback, false);
		} else if (pos.intValue() == i) { // 点击了之前选过的同一项
			// Tapping the already-chosen row moves the pager on to page position + 1.
			owner.activity.viewPager.setCurrentItem(position + 1);
		} else {// 之前点击过了
			owner.activity.reselectAnswer(i, items, position, callback);
		}
	}
}
