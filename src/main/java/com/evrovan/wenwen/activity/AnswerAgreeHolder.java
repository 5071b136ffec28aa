package com.evrovan.wenwen.activity;

/**
 * Carries the question screen to AgreeAnswerCallback, which reaches the screen through it.
 */
class AnswerAgreeHolder {

    final QuestionDetailActivity activity;

    AnswerAgreeHolder(QuestionDetailActivity activity) {
        this.activity = activity;
    }
}
