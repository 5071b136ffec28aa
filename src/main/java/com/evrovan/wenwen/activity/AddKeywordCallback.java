package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

import java.util.ArrayList;

/**
 * Answer to saving the keyword list with one keyword added: the new list goes back to the caller
 * as "good_at_list" and the screen closes.
 */
class AddKeywordCallback extends ToastResponseHandler<Container> {

    final GoodAtAddActivity activity;
    private final ArrayList<String> keywords;

    AddKeywordCallback(GoodAtAddActivity activity, Context context, ArrayList<String> keywords) {
        super(context);
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String body, Container container) {
        if (super.onResult(statusCode, headers, body, container)) {
            activity.hideKeyboard();
            ToastUtils.showToast(activity, "添加成功");
            activity.keywords = keywords;
            Intent intent = new Intent();
            intent.putExtra("good_at_list", keywords);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }
}
