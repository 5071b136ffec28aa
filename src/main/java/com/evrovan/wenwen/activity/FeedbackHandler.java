/*
 * Handles the feedback submission reply for EditTextActivity. On an accepted response it shows a
 * thank-you toast or the server's message and closes the screen; the progress dialog is closed
 * when the request ends.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class FeedbackHandler extends ToastResponseHandler<Container> {
    final EditTextActivity activity;

    FeedbackHandler(EditTextActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onResult(int i, Header[] headers, String data, Container container) {
        if (super.onResult(i, headers, data, container)) {
            String msg = container.getResult().getMessage();
            // Only an exact match of this message gets the fixed thank-you text. Any other message
            // is shown as the server sent it.
            if ("谢谢".equals(msg)) {
                ToastUtils.showLongToast(activity, "感谢您的反馈！");
            } else {
                ToastUtils.showLongToast(activity, container.getResult().getMessage());
            }
            activity.finish();
        }
        return true;
    }

    @Override
    public void onFinish() {
        // The base onFinish is not called; only the dialog is closed.
        activity.progressDialog.dismiss();
    }
}
