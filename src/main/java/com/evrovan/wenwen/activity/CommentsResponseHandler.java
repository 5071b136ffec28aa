package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.CommentContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

/**
 * Replaces the activity's comment list with the response and redraws the list before running the
 * base class handling.
 */
class CommentsResponseHandler extends ToastResponseHandler<CommentContainer>
{

    final CommentsListAcitivity commentsActivity;

    CommentsResponseHandler(CommentsListAcitivity commentslistacitivity, Context context)
    {
        super(context);
        commentsActivity = commentslistacitivity;
    }

    @Override
    public boolean onResult(int i, Header aheader[], String s, CommentContainer arg)
    {
        // The list is assigned and redrawn before super.onResult runs, whatever that returns.
        // The adapter holds the activity's list, so the list is refilled in place.
        commentsActivity.comments.clear();
        if (arg.getComment() != null) {
            commentsActivity.comments.addAll(arg.getComment());
        }
        commentsActivity.commentAdapter.notifyDataSetChanged();
        return super.onResult(i, aheader, s, arg);
    }
}
