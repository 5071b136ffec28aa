/*
 * Posted by bindViews to run refreshView after a short delay.
 */
package com.evrovan.wenwen.view.item;

class LayoutRunnable implements Runnable {
	final BaikeCardView owner;

	LayoutRunnable(BaikeCardView baikeCardView) {
		owner = baikeCardView;
	}

	@Override
	public void run() {
		owner.refreshView();
	}
}
