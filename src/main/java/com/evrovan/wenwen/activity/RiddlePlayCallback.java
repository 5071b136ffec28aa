/*
 * Handles the network response that fetches riddles for the chosen category. It shows the
 * activity's type popup when the request starts and dismisses it on a result or a failure. When
 * the request succeeds with a non-null riddle list, it opens the riddle play screen with those
 * riddles and the category.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.container.RiddleContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class RiddlePlayCallback extends ToastResponseHandler<RiddleContainer> {

    final RiddlesPlayBeforeActivity activity;

    RiddlePlayCallback(RiddlesPlayBeforeActivity riddlesPlayBeforeActivity, Context instance) {
        super(instance);
        activity = riddlesPlayBeforeActivity;
    }

    @Override
    public void onStart() {
        // The popup is shown before super.onStart, so it is visible for the whole request.
        activity.typePopup.show();
        super.onStart();
    }

    @Override
    public boolean onResult(int status, Header[] headers, String string, RiddleContainer container) {
        boolean result = super.onResult(status, headers, string, container);
        if (result) {
            List<Riddle> riddle = container.getRiddle();
            // The list is copied into an ArrayList so it can be put into the intent as an extra.
            ArrayList<Riddle> rlist = new ArrayList<Riddle>();
            // With a null riddle list, no screen is started and only the popup is dismissed.
            if (riddle != null) {
                rlist.addAll(riddle);
                Intent intent = new Intent(activity, RiddlePlayAcitivity.class);
                intent.putExtra("riddle", rlist);
                intent.putExtra("query", activity.category);
                activity.startActivity(intent);
            }
        } else {
            ToastUtils.showToast(activity, "网络异常，请稍后再试");
        }
        // This dismissal runs on both the success path and the unsuccessful result path.
        activity.typePopup.dismiss();
        return super.onResult(status, headers, string, container);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
            RiddleContainer baseContainer) {
        // The popup is dismissed before super.onFailure runs.
        activity.typePopup.dismiss();
        super.onFailure(statusCode, headers, error, content, baseContainer);
    }

}
