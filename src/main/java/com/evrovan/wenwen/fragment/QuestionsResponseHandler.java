/*
 * Handles a recommended-questions response, which replaces the whole list instead of appending a
 * page. It drops the question whose id equals deletedQid, adds the bottom footer and scrolls to
 * the top. It shows the empty view for a null list and the network-error view for a failed result
 * or a failed request, and each of those views has a retry listener that reloads from offset 0.
 */
package com.evrovan.wenwen.fragment;

import android.content.Context;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.bean.container.QuestionsContainer.Question;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class QuestionsResponseHandler extends ToastResponseHandler<QuestionsContainer> {

	final AnswerFragment fragment;

	QuestionsResponseHandler(AnswerFragment f, Context context) {
		super(context);
		fragment = f;
	}

	@Override
	public boolean onSuccess(int statusCode, Header[] headers, String content, QuestionsContainer questionsContainer) {
		if (super.onSuccess(statusCode, headers, content, questionsContainer)) {
			if (questionsContainer.getQuestion() != null) {
				fragment.questions.clear();
				fragment.questions.addAll(questionsContainer.getQuestion());
				if (fragment.deletedQid != null) {
					// Only the last matching index is kept and removed, and removeIndex is reset
					// to -1 afterwards.
					for (Question question : fragment.questions) {
						if (fragment.deletedQid.equals(question.getId())) {
							fragment.removeIndex = fragment.questions.indexOf(question);
						}
					}
					if (fragment.removeIndex >= 0) {
						fragment.questions.remove(fragment.removeIndex);
					}
					fragment.removeIndex = -1;
				}

				fragment.refreshList.setVisibility(View.VISIBLE);
				// The bottom footer is removed before it is added again, so repeated loads never
				// stack it.
				fragment.listView.removeFooterView(fragment.bottomView);
				fragment.listView.addFooterView(fragment.bottomView, null, false);
				fragment.questionAdapter.notifyDataSetChanged();
				fragment.listView.setSelection(0);
				fragment.listView.postDelayed(new NotifyAdapterTask(this), 200);
			} else {
				fragment.questions.clear();
				fragment.questionAdapter.notifyDataSetChanged();
				fragment.showEmptyView(R.string.no_qfa_found, R.string.no_qfa_todo, R.drawable.no_question_toanswer,
						fragment.listView);
			}
		} else {
			// Unlike the category handler, any failed result shows the error view, because this
			// list has no later pages to keep.
			fragment.showNetError(new RefreshRetryClickListener(this), fragment.listView);
		}
		fragment.refreshList.setVisibility(View.VISIBLE);
		fragment.listHeaderHelper.stopShake();
		fragment.refreshList.onRefreshComplete();
		fragment.loading = false;
		return true;
	}

    @Override
    public void onStart() {
        super.onStart();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
			QuestionsContainer questionsContainer) {
		super.onFailure(statusCode, headers, error, content, questionsContainer);
		fragment.refreshList.onRefreshComplete();
		fragment.listHeaderHelper.stopShake();
		// refreshList visibility is not changed here, so the error view is shown in whatever state
		// the list already had.
		fragment.showNetError(new RetryRefreshClickListener(this), fragment.listView);
		fragment.loading = false;
	}
}
