/*
 * Expands or collapses a BaikeCell's entry-type list. The arrow points up while the list is shown
 * and down while it is hidden. Any state other than VISIBLE, including INVISIBLE, counts as hidden
 * and is expanded.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

import com.evrovan.wenwen.R;

class ExpandToggleListener implements View.OnClickListener {
	final BaikeCell owner;

	ExpandToggleListener(BaikeCell baikeCell) {
		owner = baikeCell;
	}

	@Override
	public void onClick(View paramView) {
		if (owner.listView.getVisibility() == View.VISIBLE) {
			owner.listView.setVisibility(View.GONE);
			owner.arrowView.setImageResource(R.drawable.baike_arrow_down);
		} else {
			owner.listView.setVisibility(View.VISIBLE);
			owner.arrowView.setImageResource(R.drawable.baike_arrow_up);
		}
	}
}
