/*
 * Opens UserInfoActivity for the clicked view's tag, which must be a SimpleUser; the user goes in
 * the extra named user_info.
 */
package com.evrovan.wenwen.utils;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.UserInfoActivity;
import com.evrovan.wenwen.bean.SimpleUser;

class UserAvatarClickListener implements View.OnClickListener {

	final QuestionDetailHelper adapter;

	UserAvatarClickListener(QuestionDetailHelper adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		SimpleUser user = (SimpleUser) view.getTag();
		Intent intent = new Intent();
		intent.setClass(adapter.context, UserInfoActivity.class);
		intent.putExtra("user_info", user);
		adapter.context.startActivity(intent);
	}

}
