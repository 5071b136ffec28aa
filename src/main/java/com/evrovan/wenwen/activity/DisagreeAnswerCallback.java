/*
 * Processes the reply to a disagree request for the answer whose id is held in
 * activity.disagreeAnswerId. A success message bumps that answer's no count, marks it disagreed,
 * refreshes the adapter, toasts and returns true without the base handler. A message saying the
 * answer was already agreed or already disagreed sets the matching flag instead, so the list shows
 * the server's state. It then toasts which case applied and falls through to the base handler.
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

class DisagreeAnswerCallback extends ToastResponseHandler<Container> {
    final QuestionDetailActivity activity;
    DisagreeAnswerCallback(QuestionDetailActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean handleResponse(int i, Header[] headers, String result,
                                  Container container) {
        if (container.getResult().getMessage().contains("成功")) {
            Log.e("comment", "no");
            for (Answer answer : activity. displayedAnswers) {
                // Uses disagreeAnswerId, not answerId, so the agree and disagree callbacks can
                // target different answers.
                if (activity. disagreeAnswerId.equals(answer.getId())) {
                    NumOfAgreements counts = answer.getNumOfAgreements();
                    // The count is raised locally, e.g. a no count of 2 becomes 3.
                    answer.getNumOfAgreements().setNo(counts.getNo() + 1);

                    answer.setDisagreed(true);
                }
            }
            activity. answerAdapter.notifyDataSetChanged();


            if (container.getResult().getMessage().contains("成功")) {
                ToastUtils.showToast(activity, "踩成功");
            }
            // Returning here skips super.handleResponse for the success case.
            return true;
        }

        if (container.getResult().getMessage().contains("已经赞")
                || container.getResult().getMessage().contains("已经踩")) {

            for (Answer answer : activity. displayedAnswers) {
                if (activity. disagreeAnswerId.equals(answer.getId())) {
                    // If the message names an earlier disagree, the answer is marked disagreed;
                    // otherwise it is marked agreed. A message containing both phrases is treated
                    // as disagreed, which is the reverse of the agree callback.
                    if (container.getResult().getMessage().contains("已经踩")) {
                        answer.setDisagreed(true);
                    } else {
                        answer.setAgreed(true);
                    }
                }
            }
            if (container.getResult().getMessage().contains("已经赞")) {
                ToastUtils.showToast(activity, "已经赞过");
            }
            if (container.getResult().getMessage().contains("已经踩")) {
                ToastUtils.showToast(activity, "已经踩过");
            }
            activity. answerAdapter.notifyDataSetChanged();
        }

        // Reached for already-voted replies and for any message that matched none of the phrases.
        return super.handleResponse(i, headers, result, container);
    }
}
