/*
 * Builds the related-questions footer for the current question from a search reply. Replies with
 * no result, a non-zero status, no question list or a null first entry are ignored. Otherwise it
 * records the current title, inflates the footer once and reuses it, styles it, and binds a new
 * QuestionAdapter2 to activity.similarQuestions. It then fills in at most three entries and wires
 * item taps. When the reply holds more than three questions, it also binds the "more" row views
 * that MoreQuestionsCallback later uses. handleResponse always returns true, and onFinish posts
 * message 10 whatever the outcome.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.QuestionAdapter2;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.Result;
import com.evrovan.wenwen.bean.container.Search4SayQuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.view.SecondListView;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.List;

import org.apache.http.Header;

class SimilarQuestionsCallback extends ToastResponseHandler<Search4SayQuestionsContainer> {
    final QuestionDetailActivity activity;
    SimilarQuestionsCallback(QuestionDetailActivity activity, Context context){
        super(context);
        this.activity=activity;
    }
    @Override
    public boolean handleResponse(int i, Header[] headers, String result, Search4SayQuestionsContainer container) {
        List<Question> question;
        int moreQuestionsSize;
        if (container != null) {
            Result error = container.getResult();
            // The status check is done here directly; the base handler is never called by this
            // callback.
            if (error == null || error.getStatus() != 0
                    || container.getQuestion() == null
                    || container.getQuestion().get(0) == null) {
                // An ignored reply returns before any view work, so the footer stays as it was.
                return true;
            }
            question = container.getQuestion();

            // A title is added each time a related list is built.
            activity. questionTitles.add(activity. currentQuestion.getTitle());

            // The footer is inflated only on first use; later calls restyle and refill the same
            // view.
            if (activity. similarFooter == null) {
                activity. similarFooter = View.inflate(activity, R.layout.similiar_qeustionlist, null);

            }
            activity. footerView = activity. similarFooter;

            activity. similarFooter.setBackgroundColor(activity.getResources().getColor(
                    R.color.success_bg_default));
            activity. similarFooter.findViewById(R.id.headder).setBackgroundColor(
                    activity.getResources().getColor(
                            R.color.success_bg_default));

            activity. similarFooter.findViewById(R.id.imageView1)
                    .setVisibility(View.GONE);
            activity. similarFooter.findViewById(R.id.head_divider).setVisibility(
                    View.VISIBLE);
            activity. similarFooter.findViewById(R.id.middle_divider).setBackgroundColor(
                    activity.getResources().getColor(R.color.sq_default));
            ((TextView) activity. similarFooter.findViewById(R.id.tv_title_dianping))
                    .setText("相关知识");

            activity. similarListView = (SecondListView) activity. similarFooter
                    .findViewById(R.id.similiarlist);
            activity. similarListView.setVisibility(View.VISIBLE);
            activity. similarAdapter = new QuestionAdapter2(activity. similarQuestions, activity);
            activity. similarListView.setAdapter(activity. similarAdapter);
            // Cleared after binding to the adapter and refilled below, so entries from an earlier
            // question do not remain.
            activity. similarQuestions.clear();
            // show at most three questions other than the current one, count the rest
            moreQuestionsSize = 0;
            int more = 0;
            for (Question q : question) {
                // e.g. a reply [current, A, B, C, D, E] skips current, shows A, B, C, then counts
                // D and E, so moreQuestionsSize is 2. A current question appearing after the first
                // three is counted, not skipped.
                if (more < 3) {
                    if (activity. currentQuestion.getId().equals(q.getId())) {

                    } else {
                        activity. similarQuestions.add(q);
                        more++;
                    }
                } else {
                    moreQuestionsSize++;
                }
            }

            activity. similarAdapter.notifyDataSetChanged();
            activity. similarListView.setListViewHeightBasedOnChildren(activity. similarListView);

            // A new item listener is set on every build; it reaches the activity through this
            // callback.
            activity. similarListView.setOnItemClickListener(new SimilarItemClickListener(this));

            // Posted here on success and again from onFinish.
            activity. handler.sendEmptyMessage(10);

            // The test uses the raw reply size including the current question, e.g. [current, A,
            // B, C] shows A, B, C and still reveals the "more" row.
            if (container.getQuestion().size() > 3) {
                activity. moreLayout = (LinearLayout) activity. similarFooter
                        .findViewById(R.id.q_search_more);
                activity. moreLayout.setVisibility(View.VISIBLE);

                activity. moreText = (TextView) activity. similarFooter
                        .findViewById(R.id.q_search_more_tv);
                activity. bottomBar = (ImageView) activity. similarFooter
                        .findViewById(R.id.bottom_bar);
                activity. loadingAnimView = (AnimItemView) activity. similarFooter
                        .findViewById(R.id.animation_bar);

                // e.g. 3 shown plus 2 counted gives 5; MoreQuestionsCallback later recomputes this
                // total after each page.
                activity. similarQuestionCount = moreQuestionsSize + activity. similarQuestions.size();

                activity. moreLayout.setOnClickListener(new SimilarMoreClickListener(this));
            } else {
                // With three or fewer results the "more" row is hidden and its views are not
                // rebound.
                activity. similarFooter.findViewById(R.id.q_search_more).setVisibility(View.GONE);
            }

        }
        return true;
    }

    @Override
    public void onFinish() {
        // Posted even when the reply was ignored, so the handler receives message 10 after every
        // request.
        activity. handler.sendEmptyMessage(10);
        super.onFinish();
    }
}
