/*
 * Completes an avatar upload for PersonalSettingActivity. On success it shows the upload-success
 * message, puts avatarBitmap into the portrait view when one is set, and passes it to syncUser
 * with code 2. onFinish dismisses the progress dialog whatever the outcome.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class PersonalAvatarResponseHandler extends ToastResponseHandler<Container> {

    final PersonalSettingActivity activity;
    
    PersonalAvatarResponseHandler(PersonalSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(int statusCode, Header[] headers, String content,
            Container result) {
        if (super.onSuccess(statusCode, headers, content, result)) {
            ToastUtils.showToast(activity,
                    activity.getString(R.string.upload_success));
            // When the bitmap is null the portrait keeps its old image, but syncUser still
            // receives the null.
            if (activity.avatarBitmap != null)
                activity.portrait.setImageBitmap(activity.avatarBitmap);
            activity.syncUser(2, activity.avatarBitmap);
        }
        return true;
    }
    

    @Override
    public void onProgress(int written, int totalSize) {
        super.onProgress(written, totalSize);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }

}
