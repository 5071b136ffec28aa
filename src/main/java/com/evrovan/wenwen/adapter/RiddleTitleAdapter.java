/*
 * Lists riddles by face and optional type label, each row with a delete button wired to
 * RiddleDeleteListener. Rows are recycled through RiddleTitleHolder, and the delete callback
 * passed in receives the tapped row's index.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;

import java.util.ArrayList;

public class RiddleTitleAdapter extends BaseAdapter {
	
	private ArrayList<Riddle> riddles;
	private Context context;
	RiddleDeleteCallback deleteCallback;
	
	public RiddleTitleAdapter(Context mContext, ArrayList<Riddle> riddles, RiddleDeleteCallback deleteCallback) {
		this.context=mContext;
		this.riddles=riddles;
		this.deleteCallback=deleteCallback;
	}

	@Override
	public int getCount() {
		return riddles.size();
	}

	@Override
	public Object getItem(int position) {
		return riddles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RiddleTitleHolder holder=null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_riddle_title, null);
			holder = new RiddleTitleHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.riddle_title);
			holder.typeView= (TextView) convertView.findViewById(R.id.riddle_type);
			holder.deleteButton=(Button)convertView.findViewById(R.id.riddle_delete);
			holder.scrollLayout = (LinearLayout) convertView.findViewById(R.id.hs);
			convertView.setTag(holder);
		} else {
			holder = (RiddleTitleHolder) convertView.getTag();
		}
		
		Riddle riddle = riddles.get(position);
		holder.titleView.setText(riddle.getFace()+"");
		
		// A null hint hides the type label entirely instead of showing an empty one.
		if(riddle.getHint()!=null){
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText(riddle.getHint()+"");
		}else{
			holder.typeView.setVisibility(View.GONE);
		}
		
		// A new listener on each bind keeps the captured position matching the row's current
		// index.
		holder.deleteButton.setOnClickListener(new RiddleDeleteListener(this,position));
		// A recycled row may keep the scroll offset from its earlier use, so the scrolling layout
		// is returned to its start on each bind.
		holder.scrollLayout.scrollTo(0, 0);
		return convertView;
	}
	
}
