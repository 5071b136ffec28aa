/*
 * Caches the views of one GoodAtAdapter row; only the views of that row's style are filled, so
 * style 0 sets just titleView and style 2 leaves cancelView, addView and itemLayout null.
 */
package com.evrovan.wenwen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodAtHolder {
	final GoodAtAdapter adapter;
	public TextView titleView;
	public ImageView cancelView;
	/** 删除图标的点击区域 */
	public LinearLayout cancelLayout;
	/** 显示加号 */
	public ImageView addView;
	/** 整个item */
	public RelativeLayout itemLayout;

	GoodAtHolder(GoodAtAdapter adapter) {
		this.adapter = adapter;
	}
}
