/*
 * Two-page adapter for the Weixin account screen. Page 0 is a plain inflated layout. Page 1 adds a
 * follow button that opens Weixin and a leave text that is shown only when the activity came from
 * the splash screen. Pages are inflated in instantiateItem and removed in destroyItem.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class WeixinPagerAdapter extends PagerAdapter {
	final WeixinPublicAccountActivity activity;
	
	WeixinPagerAdapter(final WeixinPublicAccountActivity weixinPublicAccountActivity) {
		this.activity = weixinPublicAccountActivity;
	}

	@Override
	public int getCount() {
		return 2; // 两页
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final View view;
		if (0 == position) {
			view = View.inflate(this.activity, R.layout.item_weixin_public_account,
					null);
		} else {
			view = View.inflate(this.activity,
					R.layout.item_weixin_public_account_4, null);
			Button button = (Button) view.findViewById(R.id.btn_follow);
			final TextView textView=(TextView) view.findViewById(R.id.tv_leave);
			// The leave text's click listener is attached even when the text is hidden.
			if (this.activity.fromSplash) {
				textView.setVisibility(View.VISIBLE);
			}else {
				textView.setVisibility(View.GONE);
			}
			// 点击打开微信
			button.setOnClickListener(new OpenWeixinClickListener(this));
			// 点击离开
			textView.setOnClickListener(new LeaveClickListener(this));
		}
		ViewPager pager = (ViewPager) container;
		pager.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		// This cast requires each inflated page's root view to be a RelativeLayout.
		pager.removeView((RelativeLayout) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

}
