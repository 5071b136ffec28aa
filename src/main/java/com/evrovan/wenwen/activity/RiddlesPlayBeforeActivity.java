/*
 * Lets the player choose a riddle category and start a round. The type dialog and the picker are
 * given listeners built around this activity, and startGame sends the chosen category to the
 * riddle request, whose callback handles the response.
 */
package com.evrovan.wenwen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.view.PickerView;
import com.evrovan.wenwen.view.RiddleTypeDialog;
import com.evrovan.wenwen.view.RiddleTypePopup;

public class RiddlesPlayBeforeActivity extends BaseActivity implements View.OnClickListener {

	TextView typeView;
	RiddleTypePopup typePopup;
	/**
	 * Empty means no category filter; it stays empty unless a type is chosen.
	 */
	String category = "";
	View riddleShade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_play_riddle_before);
		bindViews();
		typePopup = new RiddleTypePopup(this);
	}

	private void bindViews(){
		findViewById(R.id.select_type).setOnClickListener(this);
		findViewById(R.id.start_play).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		typeView = (TextView)findViewById(R.id.type);
		riddleShade = findViewById(R.id.riddle_shade);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.select_type:
			//选择类型埋点
			StatLogger.onEvent("pickBtn","WWRiddleGameMenuViewController",null,RiddlesPlayBeforeActivity.this);
			showTypePicker();
			break;
		case R.id.start_play:
			//开始游戏埋点
			StatLogger.onEvent("startBtn","WWRiddleGameMenuViewController",null,RiddlesPlayBeforeActivity.this);
			startGame();
			break;
		default:
			break;

		}
	}

	private void showTypePicker(){
		Dialog dialog = new RiddleTypeDialog(this, new RiddlesPlayBeforeInputListener(this));
		dialog.show();
		// The picker is looked up only after show(), once the dialog's content is in place.
		PickerView pv = (PickerView)dialog.findViewById(R.id.minute_pv);
		pv.setOnSelectListener(new RiddlesPlayBeforeSelectListener(this));
	}

	private void startGame(){
		Log.e(TAG, ""+category);
		// The "随机出谜语" (random riddles) option is sent as an empty category, the same as making no
		// choice.
		if("随机出谜语".equals(category)){
			category="";
		}
		// The riddles arrive in RiddlePlayCallback, which receives both the context and this
		// activity.
		ApiClient.getInstance(this).getRiddles(this,"category", category,0,30 , 1, new RiddlePlayCallback(this, this));
	}
}
