/*
 * Opens the question detail screen for one question shown by ThreeQuestionAdapter, first logging
 * the tap as an item click from the publish-success screen. The intent carries message type 2 and
 * the question's id.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrovan.wenwen.activity.QuestionDetailActivity;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.statistics.StatLogger;

class ThreeQuestionItemClickListener implements OnClickListener {

	final ThreeQuestionAdapter adapter;
	private final Question question;

	ThreeQuestionItemClickListener(ThreeQuestionAdapter adapter,
			Question question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
	
		StatLogger.logClickWithoutTarget("itemBtn",
				"WWPublishSuccessViewController", null, adapter.activity);
		Intent intent = new Intent(adapter.activity,
				QuestionDetailActivity.class);
		intent.putExtra("message_type", 2);
		intent.putExtra("qid", question.getId());
		adapter.activity.startActivity(intent);
	}
}
