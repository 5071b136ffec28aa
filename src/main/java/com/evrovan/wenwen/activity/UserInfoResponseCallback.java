/*
 * Handles the user info request. parseResponse turns the body into a UserInfoContainer, and
 * onResult hands it to handleResult. progressItem, when present, is shown on start and hidden on
 * finish. handleResult stores the loaded user. On the first load it sets the user type once and
 * clears firstLoad; on later loads it only updates the user view.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.UserInfoContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class UserInfoResponseCallback extends ToastResponseHandler<UserInfoContainer> {

	final UserInfoActivity activity;

	UserInfoResponseCallback(UserInfoActivity userInfoActivity,
			Context applicationContext) {
		super(applicationContext);
		activity = userInfoActivity;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String response, UserInfoContainer result) {
		
		return this.handleResult(statusCode, headers, response, (UserInfoContainer)result);
	}

	@Override
	protected UserInfoContainer parseResponse(String response,boolean flag) {
		return this.parseUserInfo(response, flag);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		if (this.activity.progressItem != null)
			this.activity.progressItem.setVisible(true);
	}
	
	public boolean handleResult(int statusCode, Header[] headers,String response, UserInfoContainer container){
		if (super.onResult(statusCode, headers, response, container) && container.getUser() != null)
		{
			this.activity.loadedUser = container.getUser();
			if (this.activity.firstLoad)
			{
				// 1：普通用户，2：系统用户，3：非伪用户
				int userType = !this.activity.loadedUser.isPseudo() ? 3 : this.activity.loadedUser.isSystem() ? 2 : 1;
				this.activity.firstLoad = false;
				this.activity.setupUserType(userType);
			}
			else{
				this.activity.updateUserView(0);
			}
		}
		// Returns true even when the reply is rejected or carries no user.
		return true;
	}
	
	@Override
	public void onFinish(){
		super.onFinish();
		if (this.activity.progressItem != null)
			this.activity.progressItem.setVisible(false);
	}
	
	protected UserInfoContainer parseUserInfo(String response, boolean flag){
		return (UserInfoContainer)UserInfoContainer.parseResponse(response);
	}
}
