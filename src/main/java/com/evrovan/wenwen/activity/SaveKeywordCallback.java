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
 * Answer to saving the keyword list of the good-at screen after an add or a delete: the user's
 * keywords become the list sent, the grid is redrawn, and the list goes back to the caller as
 * "good_at_list".
 */
class SaveKeywordCallback extends ToastResponseHandler<Container> {

    final GoodAtSettingActivity2 activity;
    private final boolean isAdd;
    private final ArrayList<String> keywords;

    SaveKeywordCallback(GoodAtSettingActivity2 activity, Context context, boolean isAdd,
            ArrayList<String> keywords) {
        super(context);
        this.activity = activity;
        this.isAdd = isAdd;
        this.keywords = keywords;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String body, Container container) {
        if (super.onResult(statusCode, headers, body, container)) {
            activity.hideKeyboard();
            ToastUtils.showToast(activity, isAdd ? "添加成功" : "删除成功");
            activity.selectedKeywords.clear();
            activity.selectedKeywords.addAll(keywords);
            activity.refreshKeywordView();
            Intent intent = new Intent();
            intent.putExtra("good_at_list", keywords);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
        activity.isEditing = false;
    }
}
