/*
 * Holder that pairs a question detail activity with a question and an int position; it has no
 * behaviour of its own.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.container.QuestionDetailContainer;

class QuestionDetailState {
    QuestionDetailContainer.Question question;
    final QuestionDetailActivity activity;
    int position;

    QuestionDetailState(QuestionDetailActivity detailactivity) {
        activity = detailactivity;
    }
}
