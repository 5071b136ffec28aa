/*
 * Stores a loaded question detail on QuestionDetailActivity and moves one answer to the front of
 * activity.answers. In mode 1 with a targetAnswerId that answer is the matching one; otherwise it
 * is the user's own answer, if there is one. The question's own list is cut down to the picked
 * answers. Solved questions then load related questions; unsolved ones send message 10 so
 * QuestionHandler builds the list.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class QuestionDetailCallback extends
		ToastResponseHandler<QuestionDetailContainer> {

	final QuestionDetailActivity activity;
	private boolean mine;

	private final QuestionDetailState callback;

	private final int mode;

	private int answerIndex;

	QuestionDetailCallback(QuestionDetailActivity activity, Context context,
			QuestionDetailState callback, int mode) {
		super(context);
		this.activity = activity;
		this.callback = callback;
		this.mode = mode;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String responseString, QuestionDetailContainer container) {
		final QuestionDetailContainer.Question temp = container.getQuestion();
		// The position comes from the QuestionDetailState given at construction; QuestionHandler
		// uses it for the adapter and the footer rule.
		activity.position = callback.position;
		activity.answers = temp.getAnswer();

		final List<Answer> newList = new ArrayList<Answer>();
		// 指定前面显示的回复
		if (activity.targetAnswerId != null
				&& !TextUtils.isEmpty(activity.targetAnswerId.trim())
				&& activity.answers != null && mode == 1) {
			for (Answer answer : activity.answers) {
				if (answer.getId().equals(activity.targetAnswerId)) {
					newList.add(answer);
					answerIndex = activity.answers.indexOf(answer);
				}
			}
			temp.setAnswer(null);
			temp.setAnswer(newList);
			// For example, with answers A,B,C and target B, answerIndex is 1, and removing it and
			// inserting it at 0 gives B,A,C.
			Answer answer = activity.answers.remove(answerIndex);
			activity.answers.add(0, answer);
		}
		// 如果是用户回复过，则将其回复放到前面
		else if (activity.answers != null) {
			// If several answers are the user's own, all go into newList, but answerIndex keeps
			// the last one's index, so only that answer moves to the front.
			for (Answer answer : activity.answers) {
				if (answer.isMine()) {
					mine = answer.isMine();
					newList.add(answer);
					answerIndex = activity.answers.indexOf(answer);
				}
			}
			if (mine) {
				temp.setAnswer(null);
				temp.setAnswer(newList);
				Answer answer = activity.answers.remove(answerIndex);
				LogUtils.debug("answer=null:", (answer == null) + "");
				activity.answers.add(0, answer);
			}
		}
		activity.currentQuestion = temp;
		activity.wapUrl = container.getWapinfo().getUrl();
		activity.updateQuestionViews();

		if (temp.isSolved()) {
			activity.loadRelatedQuestions();
		} else {
			activity.handler.sendEmptyMessage(10);
		}
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			String responseString, QuestionDetailContainer container) {
		// Failure only shows a retry toast and does not call super.
		ToastUtils.showToast(activity, "加载失败，请重新尝试");
	}

}
