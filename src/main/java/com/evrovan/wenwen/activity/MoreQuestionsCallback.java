/*
 * Loads the next page of related questions into the footer list under a question's details.
 * showLoading turns the "more" row into a loading state and blocks clicks. When the base check
 * passes, morePage advances and the page's questions, except the current one, are appended. The
 * total count and list height are then updated and the footer is re-attached; a short page marks
 * the end of the list. A failed base check or a failed request shows an error text and makes the
 * row clickable again. It works on the footer views that SimilarQuestionsCallback assigns to the
 * activity.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.container.Search4SayQuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class MoreQuestionsCallback extends ToastResponseHandler<Search4SayQuestionsContainer> {
    final QuestionDetailActivity activity;
    MoreQuestionsCallback(QuestionDetailActivity activity, Context context){
        super(context);
        this.activity =activity;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        activity. loadingAnimView.showAndAnimate();
        activity. moreText.setTextColor(activity.getResources().getColor(R.color.wakeng_color));
        activity. moreText.setText(R.string.loading2);
        // Clicks stay blocked until a later branch re-enables them, so a second page request
        // cannot start from this row meanwhile.
        activity. moreLayout.setClickable(false);
    }


    @Override
    public boolean handleResponse(int i, Header[] headers, String result, Search4SayQuestionsContainer container) {
        if (super.handleResponse(i, headers, result, container)) {
            int moreQuestionsSize = 0;
            // The page counter advances on every reply that passes the base check, including an
            // empty one.
            activity. morePage++;
            // An answer without a question list is an empty page, which ends the list.
            List<Question> question = container.getQuestion() != null ? container.getQuestion()
                    : new ArrayList<Question>();

            if (question != null) {
                // fewer than a full page means there is nothing more to load
                if (question.size() < 10) {
                    activity. loadingAnimView.clearAnimation();
                    activity. moreText.setText("到底啦");
                    activity. bottomBar.setVisibility(View.VISIBLE);
                    activity. moreText.setTextColor(activity.getResources().getColor(
                            R.color.wakeng_color));
                    activity. moreLayout.setClickable(false);


                } else {
                    activity. loadingAnimView.clearAnimation();
                    activity. moreText.setText("更多");
                    activity. moreText.setTextColor(activity.getResources().getColor(
                            R.color.wakeng_color));
                    activity. moreLayout.setClickable(true);
                }

                // the current question is counted but not listed again
                for (Question q : question) {
                    // Matching is by id, so the question being viewed never appears in its own
                    // related list.
                    if (!q.getId().equals(activity. currentQuestion.getId())) {
                        activity. similarQuestions.add(q);
                    } else {
                        // A match of the current question is not listed but still adds to the
                        // total below.
                        moreQuestionsSize++;

                    }
                }
                // e.g. 12 listed questions plus 1 skipped match of the current question give a
                // count of 13.
                activity. similarQuestionCount = activity. similarQuestions.size() + moreQuestionsSize;
                activity. similarAdapter.notifyDataSetChanged();
                // The inner list's height is recomputed from its rows after the data changed.
                activity. similarListView.setListViewHeightBasedOnChildren(activity. similarListView);
                activity. moreLayout.setVisibility(View.VISIBLE);
                // The footer is removed before being added again so it is not attached twice; the
                // boolean result is only logged.
                Log.e("q_search", ""+activity. listView.removeFooterView(activity. similarFooter));
                activity. listView.addFooterView(activity. similarFooter);

            }
        } else {
            // Reached when the base handler rejects the reply; the row becomes clickable so the
            // user can retry.
            activity. loadingAnimView.clearAnimation();
            activity. moreText.setTextColor(activity.getResources().getColor(
                    R.color.wakeng_color));
            activity. moreText.setText("服务器开小差了");
            activity. moreLayout.setClickable(true);
        }


        // True is returned on every path, including the error-text branch.
        return true;
    }

    @Override
    public void handleFailure(int i, Header[] headers, Throwable throwable, String result, Search4SayQuestionsContainer container) {
        super.handleFailure(i, headers, throwable, result, container);
        // The loading state is cleared after the base failure handling and the row becomes
        // tappable for a retry.
        activity. loadingAnimView.clearAnimation();
        activity. moreText.setTextColor(activity.getResources().getColor(
                R.color.wakeng_color));
        activity. moreText.setText("加载失败，请再次点击尝试");
        activity. moreLayout.setClickable(true);
    }

}
