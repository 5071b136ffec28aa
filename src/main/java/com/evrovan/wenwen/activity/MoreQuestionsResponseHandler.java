/*
 * Handles a paged question response. Each page is appended and pageIndex is advanced by pageSize;
 * a null list stops paging, and an empty first page or a failure shows an empty view. Both
 * onResult and onFailure end the pull-to-refresh animation and clear activity.refreshing.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class MoreQuestionsResponseHandler extends ToastResponseHandler<QuestionsContainer> {
	
	final QuestionListActivity activity;

	MoreQuestionsResponseHandler(QuestionListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String responseStr, QuestionsContainer o) {
		if (super.onResult(statusCode, headers, responseStr, o)) {
			if (o.getQuestion() != null) {
				// Removing and then adding keeps exactly one footer attached, whether or not it
				// was already present.
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.addFooterView(activity.footerView);
				// A pageIndex of 0 means a fresh load, so old rows are dropped before the first
				// page is added.
				if (activity.pageIndex == 0) {
					activity.questions.clear();
				}
				// pageIndex counts items, not pages: with pageSize 20 it goes 0, 20, 40 as pages
				// arrive.
				activity.pageIndex += activity.pageSize;
				activity.questions.addAll(o.getQuestion());
				activity.questionAdapter.notifyDataSetChanged();
			} else {//empty..
				// Only an empty first page shows the empty view; an empty later page just stops
				// paging and drops the footer.
				if (activity.pageIndex <= 0) {
					activity.showEmptyView(0, activity.listView, -1);
				}
				activity.hasMoreData = false;
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.pageIndex == 0) {
				activity.showEmptyView(2, activity.listView, -1);
			}
		}
		activity.pullRefreshList.onRefreshComplete();
		activity.refreshing = false;
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseStr, QuestionsContainer o) {
		super.onFailure(statusCode, headers, throwable, responseStr, o);
		activity.pullRefreshList.onRefreshComplete();
		if (activity.pageIndex == 0) {
			activity.showEmptyView(2, activity.listView, -1);
		}
		activity.listView.removeFooterView(activity.footerView);
		activity.refreshing = false;
	}
}
