/*
 * Shows riddles with their face, hint and an answer button, recycling rows through RiddleHolder.
 * Each bind attaches a new RiddleClickListener for that row's riddle, so a recycled button always
 * acts on the riddle it now shows.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;

import java.util.ArrayList;

public class RiddleAdapter extends BaseAdapter {
	ArrayList<Riddle> riddles;
	Context context;
	
	
	public RiddleAdapter(Context mContext, ArrayList<Riddle> riddles) {
		this.context=mContext;
		this.riddles=riddles;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		RiddleHolder holder = null;
		if (convertView==null) {
			convertView = View.inflate(context, R.layout.item_riddle_lsit, null);
			holder = new RiddleHolder(this);
			holder.faceView = (TextView) convertView.findViewById(R.id.face);
			holder.hintView = (TextView) convertView.findViewById(R.id.hint);
			holder.answerButton =(Button) convertView.findViewById(R.id.button);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (RiddleHolder) convertView.getTag();
		}
		
		// Only the last row hides its divider. Every other row sets it visible again, since a
		// recycled row may have been the last one before.
		if(position==riddles.size()-1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		Riddle riddle = riddles.get(position);
		holder.faceView.setText(riddle.getFace());
		holder.hintView.setText(riddle.getHint());
		
		// The listener is replaced on each bind so it holds the current riddle, not the one from
		// the row's earlier use.
		holder.answerButton.setOnClickListener(new RiddleClickListener(this, riddle));
		return convertView;
	}

}
