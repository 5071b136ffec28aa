/*
 * Opens UserInfoActivity for the SimpleUser stored in the tapped view's tag, passed under
 * "user_info". It acts only for the portrait and name view ids and only while the network is
 * connected; without a connection it shows a toast and starts nothing.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.UserInfoActivity;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;

class QuestionAvatarClickListener implements View.OnClickListener {
    final QuestionAdapter outer;

    QuestionAvatarClickListener(QuestionAdapter the_outer) {
        this.outer = the_outer;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isConnected(outer.activity)) {
            ToastUtils.showToastRes(outer.activity, R.string.network_not_ok);
            return;
        }

        // Views with any other id fall through with no action.
        switch (view.getId()) {
            case R.id.iv_portrait:
            case R.id.tv_name: {
                SimpleUser user = (SimpleUser) view.getTag();
                Intent intent = new Intent();
                intent.setClass(outer.activity, UserInfoActivity.class);
                intent.putExtra("user_info", user);
                outer.activity.startActivity(intent);
                break;
            }
        }
    }
}
