/*
 * Handles one page of questions for the selected category and merges it into the fragment's list.
 * page is used as an offset that advances by pageSize after each filled response. The loading
 * footer, the bottom "no more" footer and hasMore track whether more pages exist. Success, empty
 * and error paths all end by finishing the pull-to-refresh and clearing loading, which lets the
 * next load start.
 */
package com.evrovan.wenwen.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.bean.container.QuestionsContainer.Question;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;

import java.util.ArrayList;

import org.apache.http.Header;

class CategoryQuestionsResponseHandler extends ToastResponseHandler<QuestionsContainer> {

	final AnswerFragment fragment;

	CategoryQuestionsResponseHandler(AnswerFragment f, Context context) {
		super(context);
		fragment = f;
	}

	@Override
	public boolean onSuccess(int statusCode, Header[] headers, String content, QuestionsContainer questionsContainer) {
		if (super.onSuccess(statusCode, headers, content, questionsContainer)) {
			if (questionsContainer.getQuestion() != null) {
				Log.e(AnswerFragment.TAG3, "category question not null");
				ArrayList<Question> list;
				// Removing the footer before adding it keeps the list from holding two copies of
				// it.
				fragment.listView.removeFooterView(fragment.footerView);
				fragment.listView.addFooterView(fragment.footerView);
				if (fragment.page == 0) {
					fragment.questions.clear();
				}
				// filterNewQuestions decides which items are appended. If none remain, the footer
				// is dropped so no further load indicator appears.
				list = fragment.filterNewQuestions(questionsContainer.getQuestion());
				fragment.questions.addAll(list);
				if (list.isEmpty()) {
					LogUtils.debug(AnswerFragment.TAG3, "filter size == null");
					fragment.listView.removeFooterView(fragment.footerView);
				}
				if (fragment.deletedQid != null) {
					// The scan keeps the index of the last match, and only that one entry is
					// removed. removeIndex is then reset to -1 for the next response.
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

				fragment.questionAdapter.notifyDataSetChanged();
				if (fragment.page == 0) {
					fragment.listView.setSelection(0);
				}
				// For example, with pageSize 10 the next request starts at offset 10.
				fragment.page += fragment.pageSize;
				// A second notify is posted 200 ms later, after the footer changes and the
				// selection have been applied.
				fragment.listView.postDelayed(new NotifyListTask(this), 200);
			} else {
				Log.e(AnswerFragment.TAG3, "category question  null");
				// A null list ends paging. The empty view appears only on the first page, because
				// later pages keep what is already shown.
				if (fragment.page == 0) {
					fragment.questions.clear();
					fragment.questionAdapter.notifyDataSetChanged();
					fragment.showEmptyView(R.string.no_qfa_found, R.string.no_qfa_todo, R.drawable.no_question_toanswer,
							fragment.listView);
				}
				fragment.hasMore = false;
				fragment.listView.removeFooterView(fragment.footerView);
				fragment.listView.removeFooterView(fragment.bottomView);
				// The bottom view is added as non-selectable so taps on it are ignored.
				fragment.listView.addFooterView(fragment.bottomView, null, false);
			}
		} else {
			// An error result on a later page leaves the current list as it is and shows no error
			// view.
			if (fragment.page == 0) {
				fragment.showNetError(new CategoryRetryClickListener(this), fragment.listView);
			}
		}
		fragment.refreshList.setVisibility(View.VISIBLE);
		fragment.listHeaderHelper.stopShake();
		fragment.refreshList.onRefreshComplete();
		fragment.loading = false;
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
			QuestionsContainer questionsContainer) {
		super.onFailure(statusCode, headers, error, content, questionsContainer);
		Log.e(AnswerFragment.TAG3, "request question failure");
		fragment.refreshList.setVisibility(View.VISIBLE);
		fragment.listHeaderHelper.stopShake();
		fragment.refreshList.onRefreshComplete();
		// As in onSuccess, the error view replaces the list only when the first page failed.
		if (fragment.page == 0) {
			fragment.showNetError(new CategoryRefreshClickListener(this), fragment.listView);
		}
		fragment.listView.removeFooterView(fragment.footerView);
		fragment.loading = false;
	}
}
