/*
 * Opens the question detail screen for one recommended question and logs the click. When the
 * adapter is in auto-answer mode, it also reports the choice to the server along with the
 * adapter's query and the question id.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrovan.wenwen.activity.QuestionDetailActivity;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;

class RecommendClickListener implements OnClickListener {
	
	final QuestionListAdapter adapter;
	private final Question question;
	
	RecommendClickListener(QuestionListAdapter adapter, Question question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		StatLogger.logClickWithoutTarget("recommendQuestion", "SearchResultViewController", null, adapter.activity);
		Intent intent = new Intent(adapter.activity, QuestionDetailActivity.class);
		// The detail screen receives message type 2 and the question id.
		intent.putExtra("message_type", 2);
		intent.putExtra("qid", question.getId());
		adapter.activity.startActivity(intent);
		// The report is sent after the detail screen has been started, and its result goes to
		// RecommendCallback.
		if (adapter.autoAnswer) {
			ApiClient.getInstance(adapter.activity).reportSay(
				adapter.activity,
				adapter.query,
				"autoanswer",
				null,
				"qid",
				question.getId(),
				new RecommendCallback(this, adapter.activity));
		}
		StatLogger.logClickWithoutTarget("itemBtn", "SearchResultViewController", null, adapter.activity);

	}

}
