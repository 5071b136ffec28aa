/*
 * Posts the comment typed in the comments activity, with its target and parent ids, when the
 * dialog's submit button is clicked. DebugResponseHandler handles the reply and dismisses the
 * dialog.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.net.ApiClient;

class SubmitClickListener implements View.OnClickListener {

    final AddCommentDialog owner;

    SubmitClickListener(AddCommentDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        ApiClient.getInstance(owner.commentsActivity).postComment(owner.commentsActivity, owner.commentsActivity.targetId,
                owner.commentsActivity.parentId, owner.commentsActivity.inputText.getText().toString(),
                new DebugResponseHandler(this, owner.commentsActivity));
    }
}
