/*
 * Opens a new question on top of the one being shown. showLoading shows the progress dialog. On
 * reply, the user's own answer is moved first. The previous question and position are pushed as a
 * QuestionDetailState onto historyStates, position is set to 2, and the new question becomes
 * current and visited. The views are then updated and related questions are loaded, or message 10
 * is posted. A failure only shows a retry toast; neither handler calls the base class.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class QuestionDetailCallback2 extends ToastResponseHandler<QuestionDetailContainer> {
    /**
     * Nothing here sets it back to false, so a true value from an earlier reply on the same
     * instance carries over.
     */
    private boolean hasMine;
    private int answerIndex;
    final QuestionDetailActivity activity;
    QuestionDetailCallback2(QuestionDetailActivity activity, Context context){
        super(context);
        this.activity =activity;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        activity. progressDialog.show();
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result, QuestionDetailContainer container) {
        QuestionDetailContainer.Question question = container.getQuestion();
        activity. answers = question.getAnswer();
        List<Answer> mine = new ArrayList<Answer>();
        if (activity. answers != null) {
            for (Answer answer : activity. answers) {
                if (answer.isMine()) {
                    // isMine is true inside this branch, so this simply sets the flag.
                    hasMine = answer.isMine();
                    mine.add(answer);
                    answerIndex = activity. answers.indexOf(answer);
                }
            }

            // put the user's own answer at the top
            if (hasMine) {

                Answer myAnswer = null;
                // The question's list is narrowed to the user's answers only when one exists;
                // otherwise it keeps the server's full list.
                question.setAnswer(null);
                question.setAnswer(mine);
                // answerIndex is the last own answer's index, so myAnswer is that answer and the
                // debug line logs false.
                myAnswer = activity. answers.remove(answerIndex);
                LogUtils.debug("answer=null:", (myAnswer == null) + "");
                activity. answers.add(0, myAnswer);

            }

        }
        // remember the question shown before so it can be restored
        QuestionDetailState state = new QuestionDetailState(
                activity);
        state.question = activity. currentQuestion;
        state.position = activity. position;
        activity. historyStates.add(state);
        // The new question starts at position 2; the previous value was saved in the state just
        // above.
        activity. position = 2;

        activity. currentQuestion = question;
        activity. visitedQuestionIds.add(activity. currentQuestion.getId());
        activity. wapUrl = container.getWapinfo().getUrl();
        // Views are refreshed here before the related-question request or handler message.
        activity.updateQuestionViews();
        if (question.isSolved()) {
            activity.loadRelatedQuestions();
        } else {
            activity. handler.sendEmptyMessage(10);
        }
        // Returns true without the base handler, so its processing of this reply is skipped.
        return true;
    }

    @Override
    public void handleFailure(int i, Header[] headers, Throwable throwable, String result, QuestionDetailContainer container) {
        // Only a toast; the base handleFailure is not called.
        ToastUtils.showToast(activity, "加载失败，请重新尝试");
    }
}
