/*
 * Handles the server's answer to saving GoodAtDeleteActivity's keyword list after one keyword is
 * removed. On success it reaches into the activity to replace the shown keywords, redraw the
 * adapter and set the result intent. onFinish dismisses the activity's progress dialog.
 */
package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Answer to saving the keyword list with one keyword removed: the list shown becomes the one sent,
 * and it goes back to the caller as "good_at_list".
 */
class RemoveKeywordCallback extends ToastResponseHandler<Container> {

    final GoodAtDeleteActivity activity;
    private final ArrayList<String> keywords;

    RemoveKeywordCallback(GoodAtDeleteActivity activity, Context context, ArrayList<String> keywords) {
        super(context);
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String body, Container container) {
        // The superclass decides success; on false, neither the list nor the activity result is
        // touched.
        if (super.onResult(statusCode, headers, body, container)) {
            ToastUtils.showToast(activity, "删除成功");
            // clear and addAll change the existing list in place rather than replacing the field.
            activity.keywords.clear();
            activity.keywords.addAll(keywords);
            activity.adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("good_at_list", keywords);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // True is returned whether or not the save succeeded.
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }
}
