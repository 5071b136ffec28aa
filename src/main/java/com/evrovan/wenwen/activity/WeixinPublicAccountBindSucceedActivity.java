/*
 * Shows the success page reached once WeChat is bound, and returns the user the same way as the
 * follow page: home or back open HomeTabActivity with the current Intent when it carries from_exit
 * or from_splash, and otherwise dispatch application UI callback 7; the page then finishes.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;

/**
 * 已经绑定微信时显示的绑定成功页面
 */
public class WeixinPublicAccountBindSucceedActivity extends BaseActivity {
	
	
	protected boolean fromSplash;
	protected boolean fromExit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setActionBarTitle("关注公众号");
		setContentView(R.layout.activity_weixin_public_account_succeed);
		// Both flags default to false, so an Intent without them takes the callback path in
		// exitToHome.
		fromExit = getIntent().getBooleanExtra("from_exit", false);
		fromSplash = getIntent().getBooleanExtra("from_splash", false);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			exitToHome();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void exitToHome() {
		Intent intent = getIntent();
		if (fromExit || fromSplash) {
			intent.setClass(this, HomeTabActivity.class);
			startActivity(intent);
		} else {
			application.dispatchUICallback(7, null);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		exitToHome();
	}
	

}
