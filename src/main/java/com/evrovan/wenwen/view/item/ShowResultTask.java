/*
 * Delayed step posted from ShakeAnimHelper.startShake: it clears the dot animations, hides the
 * container, then shows the result view.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

class ShowResultTask implements Runnable {
	
	final ShakeAnimHelper owner;

	ShowResultTask(final ShakeAnimHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopShake();
		owner.resultView.setVisibility(View.VISIBLE);
	}
}
