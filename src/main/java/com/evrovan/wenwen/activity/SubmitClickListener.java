package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.net.ApiClient;

class SubmitClickListener implements View.OnClickListener {

    final AddCommentDialog owner;

    SubmitClickListener(AddCommentDialog dialog) {
        this.owner = dialog;
    }

    /**
     * Posts the comment box text against the host's target and parent ids. The handler closes the
     * dialog once a result arrives.
     */
    @Override
    public void onClick(View view) {
        ApiClient.getInstance(owner.host.context).postComment(owner.host, owner.host.targetId,
                owner.host.parentId, owner.host.commentInput.getText().toString(),
                new DebugResponseHandler(this, owner.host.context));
    }
}
