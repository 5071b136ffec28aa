/*
 * Switches a BaikeCell to the entry type picked in its list. It stores the chosen Baike, re-parses
 * it, then redraws, with parsing first so updateViews sees the new data. It then collapses the
 * list and resets the arrow to the down state, as ExpandToggleListener does.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Baike;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
	final BaikeCell owner;

	TypeItemClickListener(BaikeCell baikeCell) {
		owner = baikeCell;
	}

	/**
	 * The position indexes baikeList directly. BaikeTypeAdapter shows at most the first seven
	 * entries, so every position maps to the same entry in the list.
	 */
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		owner.baike = ((Baike) owner.baikeList.get(paramInt));
		owner.parseBaike();
		owner.updateViews();
		owner.listView.setVisibility(View.GONE);
		owner.arrowView.setImageResource(R.drawable.baike_arrow_down);
	}
}
