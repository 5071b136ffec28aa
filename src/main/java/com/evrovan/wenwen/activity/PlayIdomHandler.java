/*
 * Routes idiom-game messages on the handler's thread. Code 0 is ignored. Code 1 clears
 * initialPending once exactly three play items exist and scrolls the pager, animated, to index
 * playItems.size(). Any other code goes to onMessage.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;

class PlayIdomHandler extends Handler {

	final ActivityPlayIdom playIdom;

	PlayIdomHandler(ActivityPlayIdom playIdom) {
		this.playIdom = playIdom;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				break;
			case 1:
				if (playIdom.playItems.size() == 3
						&& playIdom.initialPending) {
					playIdom.initialPending = false;
				}
				playIdom.pager.setCurrentItem(playIdom.playItems.size(), true);
				break;
			default:
				playIdom.onMessage(msg.what);
				break;
		}
	}

}
