/*
 * Click handler that switches the detail list to showType 12 and refills the adapter's answers
 * from allAnswers with the user's own answers first. When the activity has a footer view, it also
 * rebuilds the list's adapter from displayAnswers with the new showType. It ends by sending
 * message 100 to the activity's handler.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.bean.Answer;

class MineFirstRebuildListener implements View.OnClickListener {
    final QuestionDetailAdapter adapter;

    MineFirstRebuildListener(QuestionDetailAdapter detailadapter) {
        adapter = detailadapter;
    }

    public void onClick(View view) {
        adapter.showType = 12;
        adapter.answers.clear();
        // add(0, ...) puts each own answer at the front, which reverses their relative order; for
        // example, A(mine), B, C(mine) becomes C, A, B.
        for (Answer answer : adapter.detailActivity.allAnswers)
        {
            // 如果是自己的回答，放在最前面
            if (answer.isMine())
                adapter.answers.add(0, answer);
            else
                adapter.answers.add(answer);
        }

        adapter.notifyDataSetChanged();
        if (adapter.detailActivity.footerView != null) {
            try {
                // Any exception from removeAllViews is swallowed, so the footer and adapter steps
                // below still run.
                adapter.detailActivity.listView.removeAllViews();
            } catch (Exception exception) {
            }
            adapter.detailActivity.listView.removeFooterView(adapter.detailActivity.footerView);
            adapter.detailActivity.listView.addFooterView(adapter.detailActivity.footerView);
            // The new adapter is built from displayAnswers, not from the list refilled above, and
            // it carries showType 12 with no image URLs.
            adapter.detailActivity.adapter = new QuestionDetailAdapter(adapter.detailActivity, adapter.question, adapter.detailActivity,
                    adapter.detailActivity.displayAnswers, adapter.detailActivity.imageLoader, null, adapter.showType);
            adapter.detailActivity.listView.setAdapter(adapter.detailActivity.adapter);
        }
        adapter.detailActivity.handler.sendEmptyMessage(100);
    }
}
