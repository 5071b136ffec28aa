/*
 * Jumps the fragment's list to its first row, and does nothing while the list is null.
 */
package com.evrovan.wenwen.fragment;

/**
 * 把文章列表滚回顶部
 */
class ScrollToTopTask implements Runnable {
	final ArticleFragment fragment;

	ScrollToTopTask(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.listView != null) {
			fragment.listView.setSelection(0);
		}
	}
}
