/*
 * Opens the matching screen for a tapped answer-history row. An answer with an audit id reopens
 * AskAndAnswerActivity in type 5, filled from a draft built from that answer, its anonymity flag
 * and its content. Any other answer opens QuestionDetailActivity with the question and answer ids.
 * When offline, the tap only shows a toast.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

class AnswerHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final AnswerHistoryActivity activity;

    AnswerHistoryItemClickListener(AnswerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showToastRes(activity, R.string.network_not_ok);
            return;
        }
        LogUtils.debug(AnswerHistoryActivity.TAG, "item click-->" + position);
        // Row positions run one ahead of question indexes. Position 0, and any position past the
        // last question such as the footer, does nothing.
        if (position > 0 && position - 1 < activity.questions.size()) {
            Intent intent = new Intent();

            // getMyanswer() is dereferenced without a check, so each listed question must carry
            // the user's answer.
            if (activity.questions.get(position - 1).getMyanswer().getAuditId() != null) {
                // 审核失败的回答
                intent.setClass(activity, AskAndAnswerActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("auditId", activity.questions.get(position - 1).getMyanswer()
                        .getAuditId());
                intent.putExtra("answer", WenwenUtils.myAnswerToDraft(activity.questions.get(
                        position - 1).getMyanswer()));
                intent.putExtra("anoymous", activity.questions.get(position - 1).getMyanswer()
                        .isAnonymous());
                intent.putExtra("query", activity.questions.get(position - 1).getMyanswer()
                        .getContent());
            } else {
                // 已经发布的回答
                intent.setClass(activity, QuestionDetailActivity.class);
                intent.putExtra("message_type", 9);
                intent.putExtra("qid", activity.questions.get(position - 1).getId());
                intent.putExtra("aid", activity.questions.get(position - 1).getMyanswer().getId());
            }
            activity.startActivity(intent);
        }
    }
}
