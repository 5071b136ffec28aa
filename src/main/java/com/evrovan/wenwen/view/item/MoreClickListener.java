/*
 * Opens the BaikeCell's wapUrl when the "more" control is clicked.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final BaikeCell owner;

	MoreClickListener(BaikeCell baikeCell) {
		owner = baikeCell;
	}

	@Override
	public void onClick(View paramView) {
		owner.openWapUrl(owner.wapUrl);
	}
}
