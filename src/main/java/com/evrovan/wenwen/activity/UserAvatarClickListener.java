/*
 * Opens UserInfoActivity when a name or portrait view is clicked, passing the SimpleUser stored as
 * the view's tag.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.SimpleUser;

class UserAvatarClickListener implements View.OnClickListener {
	final MessageAdapter owner;

	UserAvatarClickListener(MessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_name:
		case R.id.iv_portrait:
			SimpleUser user = (SimpleUser) v.getTag();
			// A view with no user tag does nothing, and clicks on other view ids match no case.
			if (user != null) {// 进入个人动态页
				intent = new Intent();
				intent.setClass(owner.activity, UserInfoActivity.class);
				intent.putExtra("user_info", user);
				owner.activity.startActivity(intent);
			}
			break;
		}
	}
}
