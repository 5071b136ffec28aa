/*
 * Opens the card's url from the load-more row. The row is shown only when the url is non-empty.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final BaikeCardView owner;

	LoadMoreClickListener(BaikeCardView baikeCardView) {
		owner = baikeCardView;
	}

	@Override
	public void onClick(View paramView) {
		owner.openUrl(owner.url);
	}
}
