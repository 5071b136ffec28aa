/*
 * Feeds a list of picture paths into image rows, reusing each recycled row's FrontPicHolder and
 * asking the owning QuestionAdapter's big image loader to fill its ImageView. The owner supplies
 * both the activity used for inflation and the loader, so both must be set before the first
 * getView call.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

class FrontPicAdapter extends BaseAdapter {
	
	@Override
	public Object getItem(int position) {
		return getPic(position);
	}


	ArrayList<String> pics;
	final QuestionAdapter owner;

	
	/**
	 * The list's size is logged here, so the list must be non-null when the adapter is built.
	 */
	public FrontPicAdapter(QuestionAdapter owner,ArrayList pics) {
		this.owner = owner;
		this.pics = pics;
		LogUtils.debug("Test", "pics size-->"+pics.size());
	}


	@Override
	public int getCount() {
		return pics.size();
	}


	public String getPic(int position) {
		return pics.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FrontPicHolder holder = null;
		if (convertView==null) {
			
			holder = new FrontPicHolder(owner);
			
			convertView = View.inflate(owner.activity, R.layout.item_dada_front_pic, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		}else {
			holder = (FrontPicHolder) convertView.getTag();
		}
		
		
		// Paths are turned into full picture URLs before loading, and the load runs on every bind
		// so a recycled view gets the picture for its new position.
		owner.bigImageLoader.loadImage(WenwenUtils.toWenwenPicUrl(getPic(position)),holder.picView);
		
		return convertView;
	}

}
