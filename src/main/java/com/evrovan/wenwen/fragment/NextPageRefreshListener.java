package com.evrovan.wenwen.fragment;

import com.handmark.pulltorefresh.library.g;

class NextPageRefreshListener implements g {

	final AnswerFragment fragment;

	NextPageRefreshListener(AnswerFragment f) {
		fragment = f;
	}

	@Override
	public void a() {
		System.out.println("next page..." + fragment.state);
		// While state is 2, pulling up never loads another page.
		if (fragment.state != 2) {
			fragment.loadMore();
		}
	}
}
