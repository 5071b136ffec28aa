/*
 * Loads a question's details and reorders its answers so the user's own answer comes first. The
 * full reordered list goes into activity.answers, while the question object keeps only the user's
 * answers. The question is then recorded as current and visited and its wap URL is kept. Solved
 * questions go on to load related questions; otherwise message 10 is posted to the activity
 * handler.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class AnswerOrderCallback extends ToastResponseHandler<QuestionDetailContainer> {
    final QuestionDetailActivity activity;
    /**
     * Holds the index of the last answer flagged as mine; it stays at its previous value,
     * initially 0, when none is.
     */
    private int myAnswerIndex;
    AnswerOrderCallback(QuestionDetailActivity activity, Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result, QuestionDetailContainer container) {
        QuestionDetailContainer.Question question = container.getQuestion();
        activity. answers = question.getAnswer();
        List<Answer> mine = new ArrayList<Answer>();
        for (Answer answer : activity. answers) {
            if (answer.isMine()) {

                mine.add(answer);
                // With several own answers, only the last one's index survives and only that
                // answer is moved.
                myAnswerIndex = activity. answers.indexOf(answer);
            }
        }

        // move the user's own answer to the top
        if (activity. answers == null || activity. answers.size() == 0) {
        } else {
            // With no own answer the index is 0, so the first answer is removed and put back at 0,
            // leaving the order unchanged.
            Answer myAnswer = activity. answers.remove(myAnswerIndex);
            activity. answers.add(0, myAnswer);
        }
        question.setAnswer(null);
        // From here on, question holds only the user's answers while activity.answers holds them
        // all.
        question.setAnswer(mine);

        activity. currentQuestion = question;
        activity. visitedQuestionIds.add(activity. currentQuestion.getId());

        activity. wapUrl = container.getWapinfo().getUrl();
        // Related questions are fetched only for solved questions; unsolved ones just signal the
        // handler.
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
