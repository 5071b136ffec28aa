/*
 * Handles the paged questions response for QuestionMoreActivity, reading and writing its shared
 * paging fields (pageIndex, hasMoreData, isRefreshing) and its list views. A successful non-empty
 * page is appended, and the first page replaces the old content. An empty or failed first page
 * swaps in an error view with its own retry listener. onFinish ends the pull-to-refresh state and
 * clears isRefreshing.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Search4SayQuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class QuestionMoreResponseHandler extends ToastResponseHandler<Search4SayQuestionsContainer> {
	
	final QuestionMoreActivity activity;

	QuestionMoreResponseHandler(QuestionMoreActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, Search4SayQuestionsContainer response) {
		
		if (super.handleSuccess(statusCode, headers, rawJsonResponse, response)) {

			if (response.getQuestion() == null
					|| response.getQuestion().isEmpty()) {
				// 没有数据
				if (activity.pageIndex > 0) {
					// 非第一页时只移除底部加载视图
					activity.hasMoreData = false;
					// On a later page an empty result only stops further loading. The rows already
					// shown stay in place.
					activity.listView.removeFooterView(activity.footerView);
				} else {
					// An empty first page has nothing to show, so the error view with an
					// empty-result retry listener replaces the list.
					activity.showNetErrorView(new QuestionMoreEmptyRetryListener(this), activity.listView);
					activity.hasMoreData = false;
					activity.listView.removeFooterView(activity.footerView);
				}
			} else {
				// reload data if this is first page

				activity.listView.removeFooterView(activity.footerView);
				// Removing the footer before adding it keeps a single copy of it at the end of the
				// list.
				activity.listView.addFooterView(activity.footerView);
				// pageIndex is an item offset that grows by pageSize per loaded page. With
				// pageSize 10 it reads 0, then 10, then 20, so only the first response clears
				// questions.
				if (activity.pageIndex == 0) {
					activity.questions.clear();
				}
				//加载更多用
				activity.pageIndex += activity.pageSize;
				activity.questions.addAll(response.getQuestion());
				activity.questionAdapter.notifyDataSetChanged();
			}
		} else {
			// A failed later page leaves the current list as it is. Only page 0 shows the failure
			// view.
			if (activity.pageIndex == 0) {
				activity.showNetErrorView(new QuestionMoreFailureRetryListener(this), activity.listView);
			}
		}
		// Returns true whatever the outcome.
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse,
			Search4SayQuestionsContainer response) {
		super.onFailure(statusCode, headers, throwable, errorResponse, response);
		// Mirrors the success path: only a first-page failure replaces the list with the error
		// view. The footer is removed in every case.
		if (activity.pageIndex == 0) {
			activity.showNetErrorView(new QuestionMoreErrorRetryListener(this), activity.listView);
		}
		activity.listView.removeFooterView(activity.footerView);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after both success and failure, stopping the pull-to-refresh animation and
		// resetting isRefreshing.
		activity.pullRefreshList.onRefreshComplete();
		activity.isRefreshing = false;
	}
	
}
