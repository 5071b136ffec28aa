/*
 * Handles the reply to enabling QQ reminders. When the base check passes, it toasts success and
 * turns the open button into a disabled "已开通" label. It also stores qqlock=true in preferences and
 * in the current user's settings, then re-requests the user with a listener that ignores the
 * result. A rejected reply or a failed request restores the clickable button style and sets both
 * values to false.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.TypedValue;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class OpenQqCallback extends ToastResponseHandler<Container> {
    final QuestionDetailActivity activity;
    OpenQqCallback(QuestionDetailActivity activity, Context context){
        super(context);

        this.activity = activity;
    }
    @Override
    public boolean handleResponse(int statusCode, Header[] headers, String result, Container container) {
        if (super.handleResponse(statusCode, headers, result, container)) {
            ToastUtils.showToast(activity, "开通成功！");
            activity. openQqButton.setText("已开通");
            activity. openQqButton.setTextColor(activity.getResources().getColor(
                    R.color.settting_remind_clicked));
            // The confirmed label uses 13.5dip text; the reset branches restore 15dip.
            activity. openQqButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
            // Resource id 0 removes the button background, so the label no longer looks like a
            // button.
            activity. openQqButton.setBackgroundResource(0);
            activity. openQqButton.setEnabled(false);
            // The preference and the in-memory user setting are written together on each path, so
            // the two agree.
            PrefsHelper.putBoolean("qqlock", true);
            activity.application.getCurrentUser().getSettings().setQqremind(true);

            // Only starts a reload of the user; QqRemindNoopListener discards the result.
            activity.application.requestUser(new QqRemindNoopListener(this));
        } else {
            activity. openQqButton.setTextColor(activity.getResources().getColor(
                    R.color.white));
            activity. openQqButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            activity. openQqButton.setBackgroundResource(R.drawable.slogin_btn);
            activity. openQqButton.setEnabled(true);
            PrefsHelper.putBoolean("qqlock", false);
            activity.application.getCurrentUser().getSettings().setQqremind(false);

        }

        // True is returned on both paths, even when the base check rejected the reply.
        return true;
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, Container container) {

        activity. openQqButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity. openQqButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        activity. openQqButton.setBackgroundResource(R.drawable.slogin_btn);
        activity. openQqButton.setEnabled(true);
        PrefsHelper.putBoolean("qqlock", false);
        activity.application.getCurrentUser().getSettings().setQqremind(false);

        // The button is reset before the base failure handling runs.
        super.handleFailure(statusCode, headers, throwable, result, container);
    }

}
