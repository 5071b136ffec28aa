/*
 * Applies one page of "see more" results to the controller reached through owner.owner. onStart
 * puts the row into a loading, unclickable state, onResult appends the page and rebuilds every
 * row, and the failure paths restore a clickable retry row. A page with fewer than 10 questions
 * marks the end and leaves the row unclickable.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.container.Search4SayQuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.List;

import org.apache.http.Header;

class SimilarQuestionsLoadCallback extends
		ToastResponseHandler<Search4SayQuestionsContainer> {

	final SeeMoreClickListener owner;

	SimilarQuestionsLoadCallback(SeeMoreClickListener owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String responseString, Search4SayQuestionsContainer result) {
		// When the base handler rejects the response, the row shows a server-error text and
		// becomes clickable again; when it accepts but the question list is null, the card is left
		// as it is.
		if (super.onResult(statusCode, headers, responseString, result)) {
			List<Question> questionList = result.getQuestion();
			if (questionList != null) {
				owner.owner.loadingHelper.onDone();
				// 10 is the page size SeeMoreClickListener requests, so a shorter page means no
				// further results.
				if (questionList.size() < 10) {
					owner.owner.loadingBar.clearAnimation();
					owner.owner.moreText.setText("到底啦");
					owner.owner.bottomBar.setVisibility(View.VISIBLE);
					owner.owner.moreText.setTextColor(owner.owner.activity
							.getResources()
							.getColor(R.color.wakeng_color));
					owner.owner.moreLayout.setClickable(false);
				} else {
					owner.owner.loadingBar.clearAnimation();
					owner.owner.moreText.setText("更多");
					owner.owner.moreText.setTextColor(owner.owner.activity
							.getResources().getColor(
									R.color.edit_color));
					owner.owner.moreLayout.setClickable(true);
				}

				// E.g. a first page of 10 adds items 3 to 9 (7 questions); a first page of 2 adds
				// none, since min(3, 2) = 2 gives an empty sublist.
				if (!owner.owner.extraLoaded) {
					// 首次加载时跳过返回结果的前3个问题
					owner.owner.questions.addAll(questionList.subList(
							Math.min(3, questionList.size()),
							questionList.size()));
					owner.owner.extraLoaded = true;
				} else {
					owner.owner.questions.addAll(questionList);
				}

				Log.e("question size", owner.owner.questions.size() + "");
				owner.owner.questionAdapter.notifyDataSetChanged();
				// Rows are added straight into a LinearLayout, so after each page every view is
				// removed and all questions are re-added from the adapter.
				owner.owner.questionList.removeAllViews();

				for (int i = 0; i < owner.owner.questions.size(); i++) {

					owner.owner.questionList.addView(owner.owner.questionAdapter
							.getView(i, null, null));
					owner.owner.moreLayout.setVisibility(View.VISIBLE);
				}

				return true;
			}
		} else {
			owner.owner.loadingBar.clearAnimation();
			owner.owner.moreText.setTextColor(owner.owner.activity
					.getResources().getColor(R.color.edit_color));
			owner.owner.moreText.setText("服务器开小差了");
			owner.owner.moreLayout.setClickable(true);
		}
		return true;

	}

	@Override
	public void onStart() {
		super.onStart();
		owner.owner.loadingBar.showAndAnimate();
		owner.owner.moreText.setTextColor(owner.owner.activity
				.getResources().getColor(R.color.edit_color));
		owner.owner.moreText.setText(R.string.loading2);
		owner.owner.moreLayout.setClickable(false);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseString,
			Search4SayQuestionsContainer result) {
		super.onFailure(statusCode, headers, error, responseString, result);
		owner.owner.loadingBar.clearAnimation();
		owner.owner.moreText.setTextColor(owner.owner.activity
				.getResources().getColor(R.color.edit_color));
		owner.owner.moreText.setText("加载失败，请再次点击尝试");
		owner.owner.moreLayout.setClickable(true);
	}

}
