/*
 * Processes the reply to an agree request for the answer whose id is held in the activity's
 * answerId. A success message bumps that answer's yes count, marks it agreed, refreshes the
 * adapter, toasts and returns true without the base handler. A message saying the answer was
 * already agreed or already disagreed sets the matching flag instead, so the list shows the
 * server's state. It then toasts which case applied and falls through to the base handler. The
 * activity is reached through the owning AnswerAgreeHolder.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.NumOfAgreements;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class AgreeAnswerCallback extends ToastResponseHandler<Container> {
    final AnswerAgreeHolder owner;
    AgreeAnswerCallback(AnswerAgreeHolder answerAgreeHolder, Context context) {
        super(context);
        owner = answerAgreeHolder;
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result, Container container) {
        if (container.getResult().getMessage().contains("成功")) {
            Log.e("comment", "yes");
            for (Answer answer : owner.activity. displayedAnswers) {
                // The target id is read from the activity when the reply arrives, not captured
                // with the request, so it must still name the same answer by then.
                if (owner.activity. answerId.equals(answer.getId())) {
                    NumOfAgreements counts = answer.getNumOfAgreements();
                    // The count is raised locally rather than refetched, e.g. a yes count of 4
                    // becomes 5.
                    answer.getNumOfAgreements().setYes(counts.getYes() + 1);

                    answer.setAgreed(true);
                }
            }
            owner.activity. answerAdapter.notifyDataSetChanged();


            if (container.getResult().getMessage().contains("成功")) {
                ToastUtils.showToast(owner.activity, "赞成功");
            }
            // Returning here skips super.handleResponse for the success case.
            return true;
        }
        if (container.getResult().getMessage().contains("已经踩")
                || container.getResult().getMessage().contains("已经赞")) {

            for (Answer answer : owner.activity. displayedAnswers) {
                if (owner.activity. answerId.equals(answer.getId())) {
                    // If the message names an earlier agree, the answer is marked agreed;
                    // otherwise it is marked disagreed. A message containing both phrases is
                    // therefore treated as agreed.
                    if (container.getResult().getMessage().contains("已经赞")) {
                        answer.setAgreed(true);
                    } else {
                        answer.setDisagreed(true);
                    }
                }
            }
            // The two toasts are tested separately, so a message containing both phrases shows
            // both.
            if (container.getResult().getMessage().contains("已经赞")) {
                ToastUtils.showToast(owner.activity, "已经赞过");
            }
            if (container.getResult().getMessage().contains("已经踩")) {
                ToastUtils.showToast(owner.activity, "已经踩过");
            }
            owner.activity. answerAdapter.notifyDataSetChanged();
        }
        // Reached for already-voted replies and for any message that matched none of the phrases.
        return super.handleResponse(i, headers, result, container);
    }
}
