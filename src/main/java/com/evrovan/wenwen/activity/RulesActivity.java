/*
 * Lists the app's rule pages. Each of the four links opens WebViewBaseActivity with a fixed page
 * address under "url" and a title from string resources under "title".
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;

public class RulesActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the base class's
		// onCreate runs.
		setContentView(R.layout.activity_rules);
		super.onCreate(savedInstanceState);
		setActionBarTitle("规则说明");
		findViewById(R.id.score_laws).setOnClickListener(this);
		findViewById(R.id.law).setOnClickListener(this);
		findViewById(R.id.shenhe_laws).setOnClickListener(this);
		findViewById(R.id.level_laws).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click, the matching case fills in the extras, and it is started
		// after the switch.
		Intent intent = new Intent();
		intent.setClass(this, WebViewBaseActivity.class);
		switch(v.getId()){
		case R.id.score_laws:
			LogUtils.debug("Test", "score_laws");
			intent.putExtra("url", "http://cache.example/mobile/app/htm/score_rule.htm");
			intent.putExtra("title", getString(R.string.score_law));
			break;
		case R.id.law:
			LogUtils.debug("Test", "law");
			intent.putExtra("url", "http://cache.example/mobile/app/htm/penalize_rule.htm");
			intent.putExtra("title", getString(R.string.law));
			break;
		case R.id.shenhe_laws:
			LogUtils.debug("Test", "shenhe_laws");
			intent.putExtra("url", "http://cache.example/mobile/app/htm/audit_rule.htm");
			intent.putExtra("title", getString(R.string.shenhe));
			break;
		case R.id.level_laws:
			LogUtils.debug("Test", "level_laws");
			intent.putExtra("url", "http://cache.example/mobile/app/htm/exp_rule.htm");
			intent.putExtra("title", getString(R.string.levelandscore));
			break;
		}
		startActivity(intent);
	}
}
