/*
 * Handles the reply to saving the intro text. On an accepted response it returns the intro to the
 * caller under the intro extra with RESULT_OK, shows a success toast, and closes the screen; the
 * progress dialog is closed when the request ends.
 */
package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class IntroSaveHandler extends ToastResponseHandler<Container> {
    final EditTextActivity activity;
    private final String intro;

    IntroSaveHandler(EditTextActivity activity, Context context, String intro) {
        super(context);
        this.activity = activity;
        this.intro = intro;
    }

    @Override
    public boolean onResult(int i, Header[] headers, String data, Container container) {
        if (super.onResult(i, headers, data, container)) {
            Intent intent = new Intent();
            intent.putExtra("intro", intro);
            // setResult must come before finish for the caller to receive the intro.
            activity.setResult(Activity.RESULT_OK, intent);
            ToastUtils.showLongToastRes(activity,
                    R.string.setting_success);
            activity.finish();
        }
        return true;
    }

    @Override
    public void onFinish() {
        // The base onFinish is not called here.
        activity.progressDialog.dismiss();
    }

}
