/*
 * Starts a cached riddle search for one riddle's face and logs the click.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrovan.wenwen.activity.SearchDetailActivity;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.statistics.StatLogger;

class RiddleClickListener implements OnClickListener {
	
	final RiddleAdapter adapter;
	private final Riddle riddle;

	RiddleClickListener(RiddleAdapter adapter, Riddle riddle) {
		this.adapter = adapter;
		this.riddle = riddle;
	}
	
	@Override
	public void onClick(View v) {
		String face=riddle.getFace();
		// Faces longer than 20 characters are cut to 18 characters plus an ellipsis; for example,
		// a 25-character face becomes 19 characters.
		if(face.length()>20){
			face=face.substring(0, 18)+"…";
		}
		StatLogger.logClickWithoutTarget("searchResult", "WWRiddleGameFinishViewController", null, adapter.context);
		Intent intent = new Intent(adapter.context,SearchDetailActivity.class);
		// The search query is a fixed riddle prefix, then a space, then the face.
		intent.putExtra("query", "猜谜语"+" "+face);
		intent.putExtra("useCache", true);
		intent.putExtra("riddle", true);
		adapter.context.startActivity(intent);
	}
}
