/*
 * Loads a question and puts the answer named by activity.targetAnswerId first. When the target id
 * is non-blank and answers exist, the matching answer moves to the head of activity.answers and
 * the question's list is cut to the matches. Otherwise both lists stay as the server sent them.
 * The question is then recorded as current and visited, its wap URL kept, and related questions
 * loaded or message 10 posted.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class SelectedAnswerCallback extends ToastResponseHandler<QuestionDetailContainer> {
    final QuestionDetailActivity activity;
    /**
     * Holds the index of the last answer matching the target id; it stays at its previous value,
     * initially 0, when none matches.
     */
    private int selectedAnswerIndex;
    SelectedAnswerCallback(QuestionDetailActivity activity, Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result, QuestionDetailContainer container) {
        QuestionDetailContainer.Question question = container.getQuestion();
        activity. answers = question.getAnswer();
        List<Answer> selected = new ArrayList<Answer>();
        // A null or whitespace-only target id skips the reordering entirely.
        if (activity. targetAnswerId != null && !TextUtils.isEmpty(activity. targetAnswerId.trim())
                && activity. answers != null) {
            for (Answer answer : activity. answers) {

                // Matching compares each answer's id against the target.
                if (answer.getId().equals(activity. targetAnswerId)) {

                    selected.add(answer);
                    selectedAnswerIndex = activity. answers.indexOf(answer);
                }

            }

            // move the requested answer to the top
            question.setAnswer(null);
            question.setAnswer(selected);
            // With no match the index is 0, so the first answer is removed and re-added unchanged,
            // but the question's list is now empty.
            Answer selectedAnswer = activity. answers.remove(selectedAnswerIndex);
            activity. answers.add(0, selectedAnswer);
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
