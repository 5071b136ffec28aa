/*
 * Loads a question's details for the view centred on the user's own answer. Each own answer found
 * posts message 555, and finding none posts 333. The last own answer is moved to the head of
 * activity.answers, and the question object keeps only the own answers. A null answer list becomes
 * an empty list. The question is then recorded as current and visited, the wap URL is kept, and
 * related questions are loaded for solved questions or message 10 is posted.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class MyAnswerCallback extends ToastResponseHandler<QuestionDetailContainer> {
    final QuestionDetailActivity activity;
    /**
     * Holds the index of the last own answer; it stays at its previous value, initially 0, when
     * none is found.
     */
    private int myAnswerIndex;
    MyAnswerCallback(QuestionDetailActivity activity, Context context) {
        super(context);

        this.activity =activity;
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result, QuestionDetailContainer container) {
        QuestionDetailContainer.Question question = container.getQuestion();
        activity. answers = question.getAnswer();
        List<Answer> mine = new ArrayList<Answer>();
        if (activity. answers != null) {
            for (Answer answer : activity. answers) {
                if (answer.isMine()) {
                    // Posted once per own answer, so two own answers post 555 twice.
                    activity. handler.sendEmptyMessage(555);
                    mine.add(answer);
                    myAnswerIndex = activity. answers.indexOf(answer);

                }
            }
            // move the user's own answer to the top
            Answer myAnswer = activity. answers.remove(myAnswerIndex);
            // With no own answer the index is 0, so the first answer is removed and re-inserted
            // unchanged.
            activity. answers.add(0, myAnswer);
        } else {

            // Replaces a null list with an empty one; the question's list still becomes the empty
            // own-answer list below.
            activity. answers = new ArrayList<Answer>();
        }

        question.setAnswer(null);
        question.setAnswer(mine);

        if (mine.size() == 0) {
            // 333 signals that the reply held no own answer, whether the list was empty or not.
            activity. handler.sendEmptyMessage(333);
        }
        activity. currentQuestion = question;
        activity. visitedQuestionIds.add(activity. currentQuestion.getId());

        activity. wapUrl = container.getWapinfo().getUrl();
        if (question.isSolved()) {
            activity.loadRelatedQuestions();
        } else {
            activity. handler.sendEmptyMessage(10);
        }
        return super.handleResponse(i, headers, result, container);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
