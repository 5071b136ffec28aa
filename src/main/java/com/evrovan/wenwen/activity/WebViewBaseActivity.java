/*
 * Hosts one web page in a WebView, configured once in onCreate from Intent extras: the page
 * address, title, topic flag, share text, user-agent switch and feedback switch. Before the first
 * load, syncCookie writes two cookies taken from the stored access token. The back key and the
 * home item step back through WebView history before finishing, while the refresh item reloads the
 * Intent's address rather than the current page. onPause and onResume pause and resume WebView
 * timers and call the WebView's own onPause/onResume by reflection; on finishing, the page is
 * blanked and the content view replaced.
 */
package com.evrovan.wenwen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.view.ShareDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 问问app的Webview基类,利用此类可直接通过url打开问问内的网页
 *
 */
public class WebViewBaseActivity extends BaseActivity{
	
	WebView webView;
	MenuItem closeItem;
	MenuItem refreshItem;

	ProgressBar progressBar;

	HashMap<String,String> extraHeaders = new HashMap<String,String>();
	/**
	 * When false, which is the default if the extra is absent, the WebView user agent is replaced
	 * with the one from ApiClient.
	 */
	private boolean useDefaultUa;
	private boolean showFeedback;

	private LinearLayout feedbackButton;

	String title;
	String url;
	String topic;
	/**
	 * Passed as the second argument to ShareDialog when the share menu item is chosen.
	 */
	private String sjzzExtra;
	
	/**
	 * Order matters here: settings and both clients are installed before loadUrl, and syncCookie
	 * runs before loadUrl so the first request already carries the cookies.
	 */
	@Override
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		feedbackButton = (LinearLayout) findViewById(R.id.btn_feedback);
		
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		//如果有网的话直接连接读取,没网读缓存
		if (NetworkUtils.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocusFromTouch();
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebViewBaseClient(this));

		//移除系统注入的 searchBoxJavaBridge_ 接口
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		Intent intent = getIntent();
		// Missing extras give null; a null url leaves the WebView empty, and a null title leaves
		// the action bar title unchanged.
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		sjzzExtra = intent.getStringExtra("sjzz");
		topic = intent.getStringExtra("topic");
		useDefaultUa = intent.getBooleanExtra("useDefaultUA", false);
		showFeedback = intent.getBooleanExtra("show_feedback", false);
		
		if(showFeedback){
			feedbackButton.setVisibility(View.VISIBLE);
			feedbackButton.setOnClickListener(new OpenEditTextListener(this));
		}
		
		if (!useDefaultUa) {
			webView.getSettings().setUserAgentString(ApiClient.getUserAgent(this));
		}

		if (url != null) {
			// The topic block below runs afterwards and calls show() when topic is null, so this
			// hide only lasts when a topic extra is also present.
			if (url.startsWith("http://geo.example/")) {
				getSupportActionBar().hide();
			}
			
			syncCookie(url);
			webView.loadUrl(url);
		}
		if (title != null) {
			setActionBarTitle(title);
		}
		
		//话题页面
		if(topic != null){
			// A topic page swaps the action bar for its own back and share views; otherwise those
			// views are hidden, and their listeners are attached below in both cases.
			getSupportActionBar().hide();
			findViewById(R.id.topic_back).setVisibility(View.VISIBLE);
			findViewById(R.id.topic_share).setVisibility(View.VISIBLE);
		}else{
			getSupportActionBar().show();
			findViewById(R.id.topic_back).setVisibility(View.GONE);
			findViewById(R.id.topic_share).setVisibility(View.GONE);
		}
		findViewById(R.id.topic_back).setOnClickListener(new FinishActivityClickListener(this));
		findViewById(R.id.topic_share).setOnClickListener(new TopicDialogClickListener(this));
	}

	/**
	 * Does nothing when no token is stored. Otherwise it sets uin and skey from the token for one
	 * fixed domain, not for the url's host, and sync() flushes the cookie store before the
	 * caller's loadUrl.
	 */
	private void syncCookie(String url) {
		
		// 获取本地缓存access_token信息
		AccessToken tokenInfo = AccessToken.getAccessToken(this);
		
		if(tokenInfo != null){
			// 设置cookie
			LogUtils.debug("WebViewBaseActivity", "set cookie...");
			// createInstance must come before CookieSyncManager.getInstance(), which throws if no
			// instance has been created.
			CookieSyncManager.createInstance(this);
			CookieManager cm = CookieManager.getInstance(); 
			cm.setAcceptCookie(true);
			cm.setCookie("qa.example", "uin="+ tokenInfo.w_uid);
			cm.setCookie("qa.example", "skey="+ tokenInfo.w_key);
			CookieSyncManager.getInstance().sync(); 
		}

	}

	/**
	 * Home goes back in page history when it can and consumes the event; close, refresh and share
	 * act and then fall through to the superclass, so its handling also runs for them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		case R.id.action_close:
			finish();
			break;
		case R.id.action_refresh:
			if (url != null) {
				webView.loadUrl(url);
			}
			break;
			
		case R.id.action_sjzz_share:
			// Any exception while building or showing the dialog is only printed, so the page
			// stays open.
			try {
				new ShareDialog(title, sjzzExtra, url, this, null).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu depends on an exact title match; closeItem and refreshItem are null if the
		// inflated menu has no item with those ids.
		if(title != null && title.equals("世界之最")){
			getSupportMenuInflater().inflate(R.menu.menu_sjzz, menu);
		}else{
			getSupportMenuInflater().inflate(R.menu.webview, menu);
		}
		closeItem = menu.findItem(R.id.action_close);
		refreshItem = menu.findItem(R.id.action_refresh);
		return true;
	}

	/**
	 * Splits on ':' and returns the second piece if it is all digits: "topic:123:x" gives "123",
	 * "abc" or "a:b1" gives null, and "a::b" gives "" because the empty piece passes isNumeric.
	 */
	final String extractNumericId(String url) {
		if (url != null) {
			String[] parts = url.split(":");
			if (parts.length > 1 && isNumeric(parts[1])) {
				return parts[1];
			}
		}
		return null;
	}

	/**
	 * The whole string must match [0-9]*, so an empty string counts as numeric while signs and
	 * decimal points do not; a null string throws.
	 */
	public boolean isNumeric(String string) {
		Pattern pattern = Pattern.compile("[0-9]*"); 
		return pattern.matcher(string).matches();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.e("WebViewBaseActivity","onKeyDown");
		// Back walks WebView history first; only when none is left does the default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 反射调用 WebView 的方法,抛出异常的时候不影响进程的运行
	 */
	private void invokeWebViewMethod(String methodName) {
		// Returns quietly when webView was never assigned.
		if (webView == null) {
			return;
		}
		try {
			// Only public methods with no parameters are found by this lookup; reflection failures
			// are logged and swallowed, and both callers also wrap the call in a catch-all.
			Method m = WebView.class.getMethod(methodName);
			m.invoke(webView);
		} catch (NoSuchMethodException e) {
			Log.i("No such method: " + methodName, e.toString());
		} catch (IllegalAccessException e) {
			Log.i("Illegal Access: " + methodName, e.toString());
		} catch (InvocationTargetException e) {
			Log.d("Invocation Target Exception: " + methodName, e.toString());
		}
	}

	@Override
	public void finish() {
		Log.e("WebViewBaseActivity","finish");
		super.finish();
	}

	@Override
	protected void onDestroy() {
		Log.e("WebViewBaseActivity","onDestroy");
		// Any exception during this cleanup is swallowed so that super.onDestroy() is still
		// reached.
		try {
			webView.clearAnimation();
			webView.freeMemory();
			webView.destroyDrawingCache();
			System.gc();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// pauseTimers affects every WebView in the process; when finishing, the page is replaced
		// with a blank one and the content view with an empty FrameLayout, detaching the WebView.
		super.onPause();
		Log.e("WebViewBaseActivity","onPause");
		try {
			webView.pauseTimers();
			if (isFinishing()) {
				webView.loadUrl("about:blank");
				setContentView(new FrameLayout(this));
			}
			invokeWebViewMethod("onPause");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// Mirrors onPause: resumes the process-wide WebView timers and then the WebView's own
		// onResume.
		super.onResume();
		try {
			webView.resumeTimers();
			invokeWebViewMethod("onResume");
		} catch (Exception e) {
		}
	}
}
