/*
 * Marks questions solved when a broadcast names them: every question whose id equals the intent's
 * qid extra is flagged. The history adapter is then notified so rows are rebound with the solved
 * status.
 */
package com.evrovan.wenwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.bean.QHistory.Question;

class SolvedStatusReceiver extends BroadcastReceiver {

	final QuestionHistoryActivity activity;

	SolvedStatusReceiver(QuestionHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String qid = intent.getStringExtra("qid");
			for (Question question : activity.questions) {
				if (qid.equals(question.getId())) {
					question.setSolved(true);
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
