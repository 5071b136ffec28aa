/*
 * Handles the outcome of a WeChat login check: quickLogin fills the screen from the stored login
 * state and a photo extra, showing either an account-mismatch notice with the user's portrait or a
 * not-logged-in notice. Leaving by back, home or close clears the stored token and calls
 * redirectByMessageType(false), which opens the question screen named by the Intent's type extra
 * before finishing. A completed login reaches the LoginActivity hook leavePage, which redirects
 * with the owner flag true. startLogin logs which button was used and hands off to the inherited
 * weixinLogin.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.RoundedImageView;

public class WeixinAccountNotMatchActivity extends LoginActivity {
	
	private ImageView logoImage;
	private TextView infoText;
	private TextView continueText;
	private Button loginButton;
	private FrameLayout portraitContainer;
	private RoundedImageView userPortrait;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_weixin_account_not_match);
		
		portraitContainer = (FrameLayout) findViewById(R.id.fl_portrait);
		userPortrait = (RoundedImageView) findViewById(R.id.user_portrait);
		logoImage = (ImageView) findViewById(R.id.iv_logo);
		infoText = (TextView) findViewById(R.id.tv_info);
		continueText = (TextView) findViewById(R.id.tv_continue);
		loginButton = (Button) findViewById(R.id.btn_login);
		
		loginButton.setOnClickListener(new WeixinRetryClickListener(this));
		continueText.setOnClickListener(new WeixinLogoutClickListener(this));
		
		View v = View.inflate(this, R.layout.actionbar_custom_logo, null);
		((TextView) v.findViewById(R.id.tv_title)).setText("登录问问");
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayHomeAsUpEnabled(false);
			ab.setCustomView(v);
			ab.setDisplayShowCustomEnabled(true);
		}
		
		// Must run after the views are bound above, since it sets their visibility and text.
		quickLogin();
		
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.webview, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and close behave like back: redirect first, then discard the stored token, so
		// backing out leaves the user logged out.
		switch (item.getItemId()) {
		case android.R.id.home:
		case R.id.action_close:
			redirectByMessageType(false);
			AccessToken.clearTokenInfo(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	private void quickLogin() {
		// Logged in hides the logo and shows the portrait and continue link; not logged in does
		// the reverse.
		boolean isLogin = AccessToken.isLogin(this);
		if(isLogin){
			logoImage.setVisibility(View.GONE);
			portraitContainer.setVisibility(View.VISIBLE);
			infoText.setText("访问页面帐号与当前微信帐号不符,建议您使用当前微信号登录");
			continueText.setVisibility(View.VISIBLE);
			
			String url = getIntent().getStringExtra("photo");
			
			Log.e("WeixinAccountNotMatchActivity",String.valueOf(url));
			
			// TextUtils.isEmpty covers both a missing extra and an empty string, so no image load
			// is attempted for either.
			if(!TextUtils.isEmpty(url)){
				imageLoader2.load(WenwenUtils.toWenwenPicUrl(url), userPortrait);
			}
			
		}else{
			logoImage.setVisibility(View.VISIBLE);
			portraitContainer.setVisibility(View.GONE);
			infoText.setText("您还没有登录哦!");
			continueText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reuses the incoming Intent, so all of its extras travel on to the next screen. Only four
	 * message types redirect, each to QuestionDetailActivity with its own message_type code, e.g.
	 * TYPE_GOT_ANSWER gives 4; any other type just finishes. isReversed becomes the owner extra.
	 */
	private void redirectByMessageType(boolean isReversed){
		Intent intent = getIntent();
		String qid = intent.getStringExtra("qid");
		String aid = intent.getStringExtra("aid");
		MessageActivity.MsgType msgType = MessageActivity.MsgType.fromValue(intent.getStringExtra("type"));
		switch (msgType) {
		case TYPE_ASKED_AGAIN:
		case TYPE_GOT_ANSWER:
		case TYPE_ANSWERED_AGAIN:
		case TYPE_ANSWER_ADOPTED:
			// The inner switch only picks the code; every case it can reach maps to the same
			// class, so cls is never null at setClass.
			Class<?> cls = null;
			switch (msgType) {
			case TYPE_ASKED_AGAIN:
				intent.putExtra("message_type", 3);
				cls = QuestionDetailActivity.class;
				break;
			case TYPE_GOT_ANSWER:
				intent.putExtra("message_type", 4);
				cls = QuestionDetailActivity.class;
				break;
			case TYPE_ANSWERED_AGAIN:
				intent.putExtra("message_type", 8);
				cls = QuestionDetailActivity.class;
				break;
			case TYPE_ANSWER_ADOPTED:
				intent.putExtra("message_type", 6);
				cls = QuestionDetailActivity.class;
				break;
			default:
				break;
			}
			intent.setClass(this, cls);
			intent.putExtra("qid", qid);
			intent.putExtra("aid", aid);
			intent.putExtra("owner", isReversed);
			intent.putExtra("extra", 0x10);
			startActivity(intent);
			break;
		default:
			break;
		}
		// finish() runs on every path, whether a redirect was started or not.
		finish();
	}

	/**
	 * The login button: logs in with WeChat again.
	 */
	void retry() {
		startLogin(true);
	}

	/**
	 * Starts the WeChat login; the result comes back through onUICallback and leavePage.
	 * fromRetry tells the login button from "continue" in the click log.
	 */
	void startLogin(boolean fromRetry) {
		StatLogger.logClickWithoutTarget(fromRetry ? "loginBtn" : "continueBtn",
				"WeixinAccountNotMatchViewController", null, this);
		weixinLogin();
	}

	@Override
	protected void leavePage(Intent intent) {
		// A completed login redirects with owner set to true, while exits through back or the menu
		// pass false.
		redirectByMessageType(true);
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super, so the default back handling never runs; the token is cleared after
		// the redirect has been started.
		redirectByMessageType(false);
		AccessToken.clearTokenInfo(this);
	}
	
	@Override
	protected void onResume() {
		Log.e("onResume", "if Login"+AccessToken.isLogin(this));
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		Log.e("onPause", "if Login:" + AccessToken.isLogin(this));
		super.onPause();
	}

}
