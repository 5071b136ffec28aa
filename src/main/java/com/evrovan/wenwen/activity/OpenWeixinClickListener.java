/*
 * Click listener for the follow button. It asks the activity's wxApi to open the Weixin app and
 * shows a toast when openWXApp returns false.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.utils.ToastUtils;

class OpenWeixinClickListener implements View.OnClickListener {
	final WeixinPagerAdapter adapter;
	
	/**
	 * 打开微信
	 * @param weixinPagerAdapter
	 */
	OpenWeixinClickListener(final WeixinPagerAdapter weixinPagerAdapter) {
		this.adapter = weixinPagerAdapter;
	}

	@Override
	public void onClick(final View view) {
		//检测跳转微信失败后弹出默认吐司
		if (!adapter.activity.wxApi.openWXApp()) {
			ToastUtils.showToast(adapter.activity, "没有安装微信客户端");
		}
	}

}
