/*
 * Handles the reply to a keyword save. On an accepted response it hides input, shows a success
 * toast, replaces the activity's keywords with the submitted list, refreshes the display, and sets
 * RESULT_OK with that list for the previous screen. When the request ends it closes the progress
 * dialog and sets isSubmitting.
 */
package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.Header;

class GoodAtSaveHandler extends ToastResponseHandler<Container> {
    final GoodAtSettingActivity activity;
    private final boolean isDelete;
    /**
     * The list sent to the server; it becomes the activity's keyword list only after the server
     * accepts it.
     */
    private final ArrayList goodAtList;

    GoodAtSaveHandler(GoodAtSettingActivity activity, Context context, boolean isDelete,
                      ArrayList goodAtList) {
        super(context);
        this.activity = activity;
        this.isDelete = isDelete;
        this.goodAtList = goodAtList;
    }

    @Override
    public boolean onResult(int i, Header[] headers, String data, Container container) {
        if (super.onResult(i, headers, data, container)) {
            activity.hideInput();
            if (isDelete) {
                // With isDelete true, AddSuccessToast runs 500 ms later through a Handler on the
                // current thread's looper; otherwise the other toast shows at once.
                new Handler().postDelayed(new AddSuccessToast(this), 500);
            } else {
                ToastUtils.showToast(activity, "删除成功");
            }
            // Clearing before addAll makes the activity's list an exact copy of the submitted one
            // instead of appending to it.
            activity.keywords.clear();
            activity.keywords.addAll(goodAtList);
            // 刷新界面
            activity.refreshDisplay();
            // 通知前页数据已更新
            Intent intent = new Intent();
            intent.putExtra("good_at_list", goodAtList);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        return true;
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
        // LoadingRunnable checks this flag, so once it is set that runnable no longer shows the
        // dialog.
        activity.isSubmitting = true;
    }
}
