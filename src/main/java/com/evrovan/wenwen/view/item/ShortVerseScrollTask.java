/*
 * Runnable that scrolls the activity's scroll view to the top; ShortVerseView posts it after
 * binding its adapter.
 */
package com.evrovan.wenwen.view.item;

import com.evrovan.wenwen.R;

class ShortVerseScrollTask implements Runnable {
	final ShortVerseView owner;

	ShortVerseScrollTask(ShortVerseView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.findViewById(R.id.scroll).scrollTo(0, 0);
	}
}
