/*
 * Lays out a grid of paired categories, two names per row taken from one flat list. Row p shows
 * names 2p and 2p+1 and picks fixed icons for rows 0 to 4. Click listeners are created fresh on
 * every bind because a recycled row may now stand for another position. The views of each row are
 * cached in a MostGridViewHolder.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

class MostGridAdapter extends BaseAdapter {
	ArrayList<String> tags;
	ArrayList<String> names;
	final MostGridAcitivity activity;
	
	public MostGridAdapter(MostGridAcitivity acitivity, ArrayList tags, ArrayList names){
		super();
		this.activity = acitivity;
		this.tags = tags;
		this.names = names;
	}
	
	@Override
	public int getCount() {
		// Integer halving: 10 names give 5 rows, and with 11 names the last name is never shown.
		return names.size()/2;
	}

	@Override
	public Object getItem(int position) {
		// Looks up names directly by position, not by the pair that a row displays.
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MostGridViewHolder holder = null;
		if(convertView == null){
			holder = new MostGridViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_most_grid, null);
			holder.firstView = convertView.findViewById(R.id.v1);
			holder.firstPic = (ImageView) convertView.findViewById(R.id.category_pic1);
			holder.firstName = (TextView) convertView.findViewById(R.id.category_name1);
			holder.secondView = convertView.findViewById(R.id.v2);
			holder.secondPic = (ImageView) convertView.findViewById(R.id.category_pic2);
			holder.secondName = (TextView) convertView.findViewById(R.id.category_name2);
			convertView.setTag(holder);
		}else{
			holder = (MostGridViewHolder) convertView.getTag();
		}
		
		// Row 2, for example, shows names 4 and 5.
		holder.firstName.setText(""+names.get(position*2));
		holder.secondName.setText(""+names.get(position*2+1));
		// Rows past 4 get no icon here, so a recycled row keeps whatever icons it had before.
		switch(position){
		case 0:
			holder.firstPic.setImageResource(R.drawable.most_exp_selector);
			holder.secondPic.setImageResource(R.drawable.most_ear_selector);
			break;
		case 1:
			holder.firstPic.setImageResource(R.drawable.most_long_selector);
			holder.secondPic.setImageResource(R.drawable.most_high_selector);
			break;
		case 2:
			holder.firstPic.setImageResource(R.drawable.most_small_selector);
			holder.secondPic.setImageResource(R.drawable.most_big_selector);
			break;
		case 3:
			holder.firstPic.setImageResource(R.drawable.most_pretty_selector);
			holder.secondPic.setImageResource(R.drawable.most_ten_selector);
			break;
		case 4:
			holder.firstPic.setImageResource(R.drawable.most_jinisi_selector);
			holder.secondPic.setImageResource(R.drawable.most_china_selector);
			break;
		}
		// Set again on every call because each listener captures the position.
		holder.firstView.setOnClickListener(new MostGridFirstClickListener(this, position));
		holder.secondView.setOnClickListener(new MostGridSecondClickListener(this, position));
		return convertView;
	}

}
