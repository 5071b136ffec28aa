/*
 * Handles responses for BaseContainer results and reports errors to the user as toasts. onResult
 * checks the container's Result status: it shows the server message or a network-error string, and
 * opens LoginActivity on status 101. onFailure shows at most one network-error toast per
 * three-second window. When listType is "collectionlist" or empty, both checks are skipped.
 */
package com.evrovan.wenwen.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.AskAndAnswerActivity;
import com.evrovan.wenwen.activity.EditTextActivity;
import com.evrovan.wenwen.activity.LoginActivity;
import com.evrovan.wenwen.bean.Result;
import com.evrovan.wenwen.bean.container.BaseContainer;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

public class ToastResponseHandler<T extends BaseContainer> extends BaseResponseHandler<T> {

    /**
     * Kept separately because BaseResponseHandler's context field is private.
     */
    private Context context2;

    private static final String TAG2 = ToastResponseHandler.class.getSimpleName();

    private String listType;

    /**
     * Package-visible so that ResetErrorFlagTask can clear it.
     */
    boolean errorShown = false;

    public ToastResponseHandler(Context context) {
        super(context);
        this.context2 = context;
    }

    public ToastResponseHandler(Context context, String listType) {
        super(context);
        this.context2 = context;
        this.listType = listType;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String body, T result) {
        // For these list types every result is accepted unchecked.
        if (isSearchUrl(listType)) {
            return true;
        }
        // A null result, as delivered for a 204, counts as accepted.
        if (result != null) {
            final Result r = result.getResult();
            if (r != null) {
                // Any nonzero status is rejected. For example, status 101 with message "x" shows
                // the toast "x", starts LoginActivity and returns false.
                if (r.getStatus() != 0) {
                    // If the server returns error, a toast message will be shown here
                    String message = r.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        isCacheable(message);
                    } else {
                        isCacheable(context2.getString(R.string.network_error) + "");
                    }
                    if (r.getStatus() == 101) {
                        context2.startActivity(new Intent(context2,
                                LoginActivity.class));
                    }
                    return false;
                }
            } else {
                isCacheable(context2.getString(R.string.network_error) + "");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String content, T result) {
        super.onFailure(statusCode, headers, error, content, result);
        if (isSearchUrl(listType)) {
            return;
        }
        // No toast appears while ApiClient's loggingOut flag is set.
        if (!ApiClient.getInstance(context2).loggingOut && !errorShown) {
            errorShown = true;
            isCacheable(context2.getString(R.string.network_error));
            // new Handler() binds to the current thread's Looper, so onFailure must run on a
            // thread that has one. The flag clears 3000 ms later on that thread.
            new Handler().postDelayed(new ResetErrorFlagTask(this), 3000);
        }
    }

    /**
     * Shows a long toast in AskAndAnswerActivity or EditTextActivity and a short one in any other
     * context. Nothing is shown when context2 is null.
     */
    private void isCacheable(String string) {
        if (context2 != null) {
            if (context2 instanceof AskAndAnswerActivity) {
                ToastUtils.showLongToast(context2, string);
            } else if (context2 instanceof EditTextActivity) {
                ToastUtils.showLongToast(context2, string);
            } else {
                ToastUtils.showToast(context2, string);
            }
        }
    }

    private boolean isSearchUrl(String url) {
        // null matches neither literal, so a handler built without a listType runs the full
        // checks.
        if ("collectionlist".equals(url) || "".equals(url)) {
            return true;
        }
        return false;
    }
}
