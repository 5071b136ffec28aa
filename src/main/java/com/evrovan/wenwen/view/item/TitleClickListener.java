/*
 * Opens the BaikeCell's wapUrl when the title is clicked.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final BaikeCell owner;

	TitleClickListener(BaikeCell baikeCell) {
		owner = baikeCell;
	}

	@Override
	public void onClick(View paramView) {
		owner.openWapUrl(owner.wapUrl);
	}
}
