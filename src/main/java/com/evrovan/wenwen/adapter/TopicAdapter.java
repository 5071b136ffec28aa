/*
 * Shows each query string in the tv_topic text of an item_topic row, reusing recycled rows. Each
 * row gets a TopicClickListener built from this adapter and the row's position.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

/**
 * 提问页的示例问题：每行一个问题，点击后搜索该问题
 */
public class TopicAdapter extends BaseAdapter {

	ArrayList<String> queries;
	Context context;

	public TopicAdapter(ArrayList<String> queries, Context context) {
		this.queries = queries;
		this.context = context;
	}

	@Override
	public int getCount() {
		return queries.size();
	}

	@Override
	public Object getItem(int position) {
		return queries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_topic, null);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.tv_topic);
		titleView.setText(queries.get(position));
		// Building a new listener on every bind keeps a recycled row tied to the position it shows
		// now, not the one it first showed.
		convertView.setOnClickListener(new TopicClickListener(this, position));
		return convertView;
	}
}
