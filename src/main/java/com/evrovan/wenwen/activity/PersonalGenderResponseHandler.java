/*
 * Completes a field update for PersonalSettingActivity. On success it shows a confirmation. Only
 * for the gender key with a loaded user does it store the Chinese label for the sent value on the
 * user, refresh the views and sync the user with code 3. onFinish dismisses the progress dialog.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class PersonalGenderResponseHandler extends ToastResponseHandler<Container> {

    final PersonalSettingActivity activity;
    private final String key;
    private final String value;
    
    PersonalGenderResponseHandler(PersonalSettingActivity activity, Context context, String key, String value) {
        super(context);
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean onSuccess(int statusCode, Header[] headers, String content,
            Container result) {
        if (super.onSuccess(statusCode, headers, content, result)) {
            ToastUtils.showToastRes(activity,
                    R.string.setting_success);
            // Other keys, or a missing user, get only the confirmation toast and leave the local
            // user unchanged.
            if ("gender".equals(key) && activity.user != null) {
                String gender;
                // Any value other than "male" becomes the female label, so "female" maps to 女.
                if ("male".equals(value)) {
                    gender = "男";
                } else {
                    gender = "女";
                }
                activity.user.setGender(gender);
                activity.refreshViews();
                activity.syncUser(3, activity.user);
            }
        }
        return true;
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
    }

}
