/*
 * Handles a full question reload: a valid list replaces activity.questions wholesale. Each failure
 * mode shows the network error view with its own retry listener, built with this handler and its
 * refresh flag so a retry repeats the same kind of request. The pull-to-refresh animation is ended
 * after every response and failure.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class QuestionsResponseHandler extends ToastResponseHandler<QuestionsContainer> {
	
	final QuestionListActivity activity;
	
	private final boolean refresh;
	
	QuestionsResponseHandler(QuestionListActivity activity, Context context, 
			boolean refresh) {
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String responseStr, QuestionsContainer o) {
		if (super.onResult(statusCode, headers, responseStr, o)) {
			// A null list uses EmptyRetryListener, a response rejected by the base check uses
			// FailRetryListener, and onFailure uses ErrorRetryListener.
			if (o.getQuestion() != null) {
				activity.questions.clear();
				activity.questions.addAll(o.getQuestion());
				activity.questionAdapter.notifyDataSetChanged();
			} else {
				activity.showNetErrorView(new EmptyRetryListener(this, refresh), activity.listView);
			}
		} else {
			activity.showNetErrorView(new FailRetryListener(this, refresh), activity.listView);
		}
		// The refresh indicator stops here after both success and error outcomes.
		activity.pullRefreshList.onRefreshComplete();
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseStr, QuestionsContainer o) {
		super.onFailure(statusCode, headers, throwable, responseStr, o);
		activity.pullRefreshList.onRefreshComplete();
		activity.showNetErrorView(new ErrorRetryListener(this, refresh), activity.listView);
	}
}
