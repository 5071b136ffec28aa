/*
 * Requests the next page when the list's last item becomes visible, unless the fragment's state is
 * 2.
 */
package com.evrovan.wenwen.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NextPageRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final AnswerFragment fragment;

	NextPageRefreshListener(AnswerFragment f) {
		fragment = f;
	}

	@Override
	public void onLastItemVisible() {
		System.out.println("next page..." + fragment.state);
		if (fragment.state != 2) {
			fragment.loadMore();
		}
	}
}
