/*
 * Callback for a user load: onUserLoaded receives the user, or null when there is no access token,
 * and onFinish signals that the request has ended.
 */
package com.evrovan.wenwen.global;

import com.evrovan.wenwen.bean.User;

public interface UserInfoListener {
	public void onFinish();
	public void onUserLoaded(User user);
}
