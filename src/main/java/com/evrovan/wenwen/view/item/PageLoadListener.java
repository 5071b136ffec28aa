/*
 * Callback that VrWebItem holds and VrWebViewClient invokes from onPageFinished.
 */
package com.evrovan.wenwen.view.item;

public interface PageLoadListener {
	/**
	 * 网页每次加载完成时回调
	 */
	void onPageLoaded();
}
