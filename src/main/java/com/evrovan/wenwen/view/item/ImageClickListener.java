/*
 * Opens the card's url when its image is clicked. An empty url does nothing.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final BaikeCardView owner;

	ImageClickListener(BaikeCardView baikeCardView) {
		owner = baikeCardView;
	}

	@Override
	public void onClick(View paramView) {
		owner.openUrl(owner.url);
	}
}
