package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

/**
 * Result of saving the location. On success the new location goes to the other screens as UI
 * callback 4 and the screen closes; the loading dialog is dismissed after every outcome.
 */
class LocationCallback extends ToastResponseHandler<Container> {

    final LocationSettingActivity activity;
    private final String location;

    LocationCallback(LocationSettingActivity activity, Context context, String location) {
        super(context);
        this.activity = activity;
        this.location = location;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String content, Container result) {
        if (super.onResult(statusCode, headers, content, result)) {
            ToastUtils.showToastRes(activity, R.string.setting_success);
            activity.application.dispatchUICallback(BaseActivity.CHANGE_USER_LOCATION_SUCCESS,
                    location);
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
