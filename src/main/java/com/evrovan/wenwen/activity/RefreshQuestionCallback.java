/*
 * Reloads the current question after the base check passes and the reply carries a question. It
 * copies the answers into a new list and records whether one is the user's, with its id and
 * anonymity. It then stores the wap URL, marks the question visited, and loads related questions
 * or posts message 10. The answers are not reordered. True is returned on every path.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class RefreshQuestionCallback extends ToastResponseHandler<QuestionDetailContainer> {
    final QuestionDetailActivity activity;
    RefreshQuestionCallback(QuestionDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result, QuestionDetailContainer container) {
        if (super.handleResponse(i, headers, result, container)) {
            // A reply without a question leaves all activity state unchanged.
            if (container.getQuestion() != null) {
                activity. currentQuestion = container.getQuestion();

                // The answers go into a separate new list, so a null answer list from the server
                // yields an empty one.
                activity. answers = new ArrayList<Answer>();
                if (activity. currentQuestion.getAnswer() != null) {
                    activity. answers.addAll(activity. currentQuestion.getAnswer());
                }

                for (Answer aaa : activity. answers) {
                    // This loop only ever sets hasMyAnswer to true. With several own answers, the
                    // last one's id and anonymity are kept.
                    if (aaa.isMine()) {
                        activity. hasMyAnswer = true;
                        activity. myAnswerId = aaa.getId();
                        activity. myAnswerAnonymous = aaa.isAnonymous();
                    }

                }
                activity. wapUrl = container.getWapinfo().getUrl();
                activity. visitedQuestionIds.add(activity. currentQuestion.getId());
                if (activity. currentQuestion.isSolved()) {
                    activity.loadRelatedQuestions();
                } else {
                    activity. handler.sendEmptyMessage(10);
                }
            }
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
