/*
 * Handles the response to a user-info request made by the application. The generic BaseContainer
 * callbacks cast to UserInfoContainer and forward to typed methods, and parseResponse builds a
 * UserInfoContainer so those casts hold. When the base handler accepts a result that carries a
 * user, the user is stored on the application and passed to the listener. onFinish forwards to the
 * listener when one was given.
 */
package com.evrovan.wenwen.global;

import android.content.Context;

import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.bean.container.BaseContainer;
import com.evrovan.wenwen.bean.container.UserInfoContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;

import org.apache.http.Header;

class UserInfoCallback extends ToastResponseHandler {

    private final UserInfoListener callback;
    final WenWenApplictaion application;


    UserInfoCallback(WenWenApplictaion application, Context ctx, UserInfoListener callback) {
        super(ctx);
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e,
                          String responseString, BaseContainer errorResponse) {
        // The cast holds because parseResponse below produces UserInfoContainer objects; a null
        // errorResponse passes through as null.
        onUserInfoFailure(statusCode, headers, e, responseString,
                (UserInfoContainer) errorResponse);
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers,
                            String responseString, BaseContainer response) {
        return onUserInfoResult(statusCode, headers, responseString,
                (UserInfoContainer) response);
    }

    @Override
    protected Object parseResponse(String responseString, boolean isSuccess) {
        return parseUserInfo(responseString,isSuccess);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public boolean onUserInfoResult(int statusCode, Header[] headers,
                                    String responseString, UserInfoContainer response) {
        // The base onResult decides whether the response counts as a success; state is updated
        // only then and only with a non-null user. This method returns true in every case.
        boolean r = super.onResult(statusCode, headers, responseString, response);
        LogUtils.debug("application", responseString);
        if (r && response.getUser() != null) {
            User user = response.getUser();
            application.setUser(user);
            if (callback != null) {
                callback.onUserLoaded(user);
            }
        }

        return true;
    }

    public void onUserInfoFailure(int statusCode, Header[] headers, Throwable e,
                                  String responseString, UserInfoContainer errorResponse) {
        super.onFailure(statusCode, headers, e, responseString, errorResponse);
    }

    @Override
    public void onFinish() {
        // Does not call the base onFinish; it only notifies the listener, if there is one.
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * isSuccess is not used; success and error bodies both go through
     * UserInfoContainer.parseResponse.
     */
    protected UserInfoContainer parseUserInfo(String responseString, boolean isSuccess) {
        return UserInfoContainer
                .parseResponse(responseString);
    }

}
