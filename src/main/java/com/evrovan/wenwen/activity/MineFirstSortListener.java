/*
 * Click handler that switches to showType 15 and refills the adapter's answers from allAnswers
 * with own answers moved to the front. It passes the reordered list to the view helper, redraws,
 * and sends message 102 to the activity's handler.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.bean.Answer;

class MineFirstSortListener implements View.OnClickListener {
    final QuestionDetailAdapter adapter;

    MineFirstSortListener(QuestionDetailAdapter detailadapter) {
        adapter = detailadapter;
    }

    public void onClick(View view) {
        adapter.showType = 15;
        adapter.answers.clear();
        for (Answer answer : adapter.detailActivity.allAnswers)
        {
            // 我的回答在前
            if (answer.isMine())
                adapter.answers.add(0, answer);
            else
                adapter.answers.add(answer);
        }

        // The helper receives the reordered list before the redraw; as in the rebuild listener,
        // own answers end up in reverse of their original order.
        adapter.answerViewBuilder.setAnswers(adapter.answers);
        adapter.notifyDataSetChanged();
        adapter.detailActivity.handler.sendEmptyMessage(102);
    }
}
