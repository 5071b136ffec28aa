/*
 * Handles the server's reply to adopting an answer. When the message contains 成功, it marks the
 * matching displayed answer as selected, sets the adapter's adopt state, and posts message 99 to
 * the activity handler. It then shows a toast and broadcasts "action_adopted" with the question id
 * under "qid". onFinish dismisses the activity's progress dialog, so that dialog must exist before
 * the request runs.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class AdoptAnswerCallback extends ToastResponseHandler<Container> {
    private final String answerId;
    private final String questionId;
    final QuestionDetailActivity activity;
    AdoptAnswerCallback(QuestionDetailActivity activity, Context context,String answerId,String questionId){
        super(context);
        this.activity = activity;
        this.answerId = answerId;
        this.questionId = questionId;
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result,
                                  Container container) {
        Log.e("采纳", container.getResult().getMessage());
        // Success is detected only by a substring match on the server message. Any other reply
        // leaves the answers untouched and goes straight to the base handler.
        if (container.getResult().getMessage().contains("成功")) {
            // Matching is by id, so every displayed answer with that id is marked, not only the
            // first.
            for (Answer answer : activity. displayedAnswers) {
                if (answerId.equals(answer.getId())) {
                    answer.setSelected(true);
                }
            }
            activity. answerAdapter.adoptState.setAdopted(true);
            activity. handler.sendEmptyMessage(99);
            Intent intent = new Intent("action_adopted");
            intent.putExtra("qid", questionId);
            ToastUtils.showLongToast(activity, "采纳成功");
            activity.sendBroadcast(intent);

        }
        // Reached on both paths, so the base handler also processes a successful adoption and
        // decides the return value.
        return super.handleResponse(i, headers, result, container);
    }

    @Override
    public void onFinish() {
        // Placed in onFinish rather than handleResponse, so closing the dialog does not depend on
        // what the reply says.
        activity. progressDialog.dismiss();
        super.onFinish();
    }
}
