/*
 * Reports zero rows, so a list using it shows only its header and footer views; the other methods
 * return placeholders.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * “我”页面的列表只有表头（个人资料），本身没有行；列表用来提供下拉刷新
 */
class MeListAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
