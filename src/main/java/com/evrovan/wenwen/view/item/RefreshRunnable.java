/*
 * Runs the BaikeCell's updateViews when posted to a Handler.
 */
package com.evrovan.wenwen.view.item;

class RefreshRunnable implements Runnable {
	final BaikeCell owner;

	RefreshRunnable(BaikeCell baikeCell) {
		owner = baikeCell;
	}

	@Override
	public void run() {
		owner.updateViews();
	}
}
