/*
 * Chrome client that copies page progress into the activity's progress bar. When the activity has
 * no fixed title, it shows each non-empty page title and saves it in extraHeaders under the page
 * URL for WebViewBaseClient to reuse.
 */
package com.evrovan.wenwen.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

	final WebViewBaseActivity activity;

	WebViewChromeClient(WebViewBaseActivity webViewBaseActivity) {
		activity = webViewBaseActivity;
	}

	/**
	 * 更新网页标题
	 */
	@Override
	public void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
		// 没有指定标题时，使用网页的标题
		if (null == activity.title) {
			if (!TextUtils.isEmpty(title)) {
				 activity.setActionBarTitle(title);
				// 按网址保存本页的标题
				activity.extraHeaders.put(view.getUrl(), title);
			}
		}
	}

	/**
	 * 页面加载进度条
	 */
	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		
		super.onProgressChanged(view, newProgress);
		
		activity.progressBar.setProgress(newProgress);
	}
}
