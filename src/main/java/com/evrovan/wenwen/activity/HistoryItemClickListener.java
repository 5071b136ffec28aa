/*
 * Opens a tapped question-history entry. An entry with an audit id reopens in AskAndAnswerActivity
 * as type 6, carrying its draft, title, audit id and anonymity flag. Any other entry opens in
 * QuestionDetailActivity by question id. Without a network connection, only a toast is shown.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.QHistory;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionHistoryActivity activity;

    HistoryItemClickListener(QuestionHistoryActivity questionhistoryactivity) {
        activity = questionhistoryactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        if (!NetworkUtils.isConnected(activity))
        {
            ToastUtils.showToastRes(activity, R.string.network_not_ok);
            return;
        }
        // The list carries one row ahead of the questions, so position i maps to questions[i - 1];
        // for example, tapping position 3 opens questions.get(2). Position 0 and positions past
        // the list, such as the footer at size + 1, do nothing.
        if (i > 0 && i - 1 < activity.questions.size()) {
            Intent intent = new Intent();
            // A non-null audit id selects the draft path, where the history question is converted
            // by historyQuestionToDraft.
            if (((QHistory.Question) activity.questions.get(i - 1)).getAuditId() != null) {
                intent.putExtra("type", 6);
                QHistory.Question question = (QHistory.Question) activity.questions
                        .get(i - 1);
                intent.putExtra("question", WenwenUtils
                        .historyQuestionToDraft(question));
                intent.putExtra("query", question.getTitle());
                intent.putExtra("auditId", question.getAuditId());
                intent.putExtra("anoymous", question.isAnonymous());
                intent.setClass(activity, AskAndAnswerActivity.class);
            } else {
                intent.setClass(activity, QuestionDetailActivity.class);
                // message_type 10 together with qid tells the detail screen which question to
                // load.
                intent.putExtra("message_type", 10);
                intent.putExtra("qid", ((QHistory.Question) activity.questions
                        .get(i - 1)).getId());
            }
            activity.startActivity(intent);
        }
    }
}
