/*
 * WebViewClient for the shared web view activity. It shows the progress bar while a page loads and
 * hides it when done. When the activity has no fixed title, it restores the title saved for that
 * URL. It turns sms: and tel: links into system intents, and loads a local error page on load or
 * certificate errors.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.wenwen.utils.LogUtils;

class WebViewBaseClient extends WebViewClient {

	final WebViewBaseActivity activity;

	WebViewBaseClient(WebViewBaseActivity webViewBaseActivity) {
		activity = webViewBaseActivity;
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		LogUtils.debug("WebViewBaseActivity", "onPageStarted-->" + url);
		super.onPageStarted(view, url, favicon);
		//修改进度gone状态为开启
		activity.progressBar.setVisibility(View.VISIBLE);
		//没有指定标题时，使用记录的网页标题
		if (null != activity.url) {
			// extraHeaders serves as a URL-to-title map filled by WebViewChromeClient, so a page
			// seen before gets its saved title back.
			final String reacordTitle = (String) activity.extraHeaders.get(url);
			if (null == activity.title && !TextUtils.isEmpty(reacordTitle)) {
				activity.setActionBarTitle(reacordTitle);
			}
		}
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		LogUtils.debug("WebViewBaseActivity", "onPageFinished-->" + url);
		super.onPageFinished(view, url);
		//设置进度view为gone状态
		activity.progressBar.setVisibility(View.GONE);
	}

	/**
	 * 拦截短信和拨号以及电子邮件请求
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Returning true means the URL was handled here, so sms:, tel: and mailto: links and a
		// null URL never load in the view, even when no number was found.
		final boolean chained = true;
		LogUtils.debug("WebViewBaseActivity", "shouldOverrideUrlLoading-->" + url);
		if (null != url) {
			if (url.startsWith("sms:")) {
				// An empty result from extractNumericId means no intent is started.
				String smsContent=activity.extractNumericId(url);
				if (!TextUtils.isEmpty(smsContent)) {
					final Uri smsToUri=Uri.parse("smsto:"+smsContent);
					//跳转页面
					final Intent intent = new Intent(
							android.content.Intent.ACTION_SENDTO,smsToUri);
					//启动页面
					activity.startActivity(intent);
				}
			} else if (url.startsWith("tel:")) {
				final String phoneNumber=activity.extractNumericId(url);
				if (!TextUtils.isEmpty(phoneNumber)) {
					final Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phoneNumber));
					activity.startActivity(intent);
				}
			} else if (url.startsWith("mailto:")) {
				// 电子邮件链接不做处理
			} else {
				// Other schemes get the default decision, which lets the WebView load them.
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		return chained;
	}

	// 加载出错时跳转到错误页面
	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/error_page.htm");
	}

	// 证书错误时显示错误页面
	@Override
	public void onReceivedSslError(final WebView view,
			final SslErrorHandler handler, final SslError error) {
		activity.webView.loadUrl("file:///android_asset/error_page.htm");
	}
}
