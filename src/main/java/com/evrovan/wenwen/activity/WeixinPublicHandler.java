/*
 * Handler that drives the second Weixin page's animation. Message 100 starts both animation
 * phases; other codes act as progress steps for the header, middle bar and follow-button views.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;

class WeixinPublicHandler extends Handler {

	final WeixinPublicAccountActivity activity;

	WeixinPublicHandler(WeixinPublicAccountActivity weixinPublicAccountActivity) {
		activity = weixinPublicAccountActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		//获取第二个Item的view（最后一页）
		final View currentView = activity.viewPager.getChildAt(1);
		//获取控件
		//跳转按钮
		final View followButton = currentView.findViewById(R.id.btn_follow);
		//中部图片
		final View midView = currentView.findViewById(R.id.middlebar);
		//头部二个图片
		//第一个
		final View navBarImageView1 = currentView
				.findViewById(R.id.headbar);
		//第二个
		final View navBarImageView2 = currentView
				.findViewById(R.id.headbar1);
		
		switch (msg.what) {
		case 100:
			//持续执行动画
			activity.startFirstPhaseAnimation();
			activity.startSecondPhaseAnimation();
			break;
		default:
			// Codes below 30 shrink both headers and grow the middle bar, and 32 to 59 scale the
			// follow button. Codes 30, 31 and anything from 60 up other than 100 are ignored.
			if (msg.what < 30) {
				Log.e("message.what:", msg.what + "");
				activity.shrinkHeader1(navBarImageView1,msg.what);
				activity.shrinkHeader2(navBarImageView2,msg.what);

				activity.growHeader3(midView,msg.what);
			} else if (msg.what < 60 && msg.what > 31) {
				activity.scaleByProgress(followButton, msg.what);
			}
		}
	}
}
