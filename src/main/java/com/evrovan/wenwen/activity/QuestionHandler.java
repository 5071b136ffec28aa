/*
 * Applies UI changes to QuestionDetailActivity by message code. Message 10, once currentQuestion
 * is set, closes the progress dialog and builds a new QuestionDetailAdapter over the displayed
 * answers, keeping the full list in allAnswers. Other codes refresh the adapter, scroll, finish
 * loading with an animation, or toggle the bottom button and menu item. Codes 99 to 102 use
 * activity.adapter, so it must already exist.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.view.AnimationChain;

import java.util.ArrayList;

class QuestionHandler extends Handler {

	final QuestionDetailActivity activity;

	QuestionHandler(QuestionDetailActivity questionDetailActivity) {
		activity = questionDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.currentQuestion != null && msg.what == 10) {
			activity.progressDialog.dismiss();
			// A null answer list becomes an empty one, so the adapter always gets a list.
			if (activity.currentQuestion.getAnswer() != null) {
				activity.displayedAnswers = activity.currentQuestion.getAnswer();
			} else {
				activity.displayedAnswers = new ArrayList<Answer>();
			}
			activity.displayAnswers = activity.displayedAnswers;
			// allAnswers falls back to the displayed list when answers is null.
			activity.allAnswers = activity.answers != null ? activity.answers : activity.displayedAnswers;
			try {
				activity.listView.removeAllViews();
			} catch (Exception e) {
			}
			activity.adapter = new QuestionDetailAdapter(activity,
					activity.currentQuestion, activity, activity.displayedAnswers,
					activity.imageLoader, null, activity.position);
			activity.answerAdapter = activity.adapter;
			// The footer is added when position is 2 or 10 or there is exactly one answer;
			// removing it first keeps it attached only once.
			if (activity.answers != null
					&& (activity.position == 2 || activity.position == 10
					|| activity.answers.size() == 1)
					&& activity.footerView != null) {
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.addFooterView(activity.footerView);
			}
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setSelection(0);
		}
		// Separate ifs are used, but a message carries one code, so at most one branch matches it.
		if (msg.what == 100) {
			activity.answerAdapter = activity.adapter;
			activity.listView.setSelection(1);
		}
		if (msg.what == 99 || msg.what == 102) {
			activity.adapter.notifyDataSetChanged();
		}
		if (msg.what == 101) {
			activity.adapter.notifyDataSetChanged();
			activity.bottomButton.setVisibility(View.GONE);
			activity.finishLoading();
			new AnimationChain(activity, 5).show();

			activity.animationShown = true;
		}
		if (msg.what == 555) {
			activity.bottomButton.setVisibility(View.GONE);
		}
		if (msg.what == 333) {
			activity.bottomButton.setVisibility(View.VISIBLE);
			activity.bottomButton.setOnClickListener(activity);
		}
		if (msg.what == 666 && activity.menuItem != null) {
			activity.menuItem.setVisible(true);
		}
	}
}
