/*
 * Smooth-scrolls the banner pager to the page given by the message's what, wrapped by the banner
 * count: what 3 with 2 banners shows page 1.
 */
package com.evrovan.wenwen.fragment;

import android.os.Handler;
import android.os.Message;

class SplendidHandler extends Handler
{
	final SplendidFragment fragment;

	SplendidHandler(SplendidFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		fragment.bannerPager.setCurrentItem(msg.what % fragment.bannerIds.size(), true);
	}
}
