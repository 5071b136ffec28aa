/*
 * Backs a grid of answerer portraits from a list of photo strings. Each cell shows either the
 * bundled default portrait or an image loaded through the shared ImageLoader from the URL that
 * toWenwenPicUrl builds. Cells are recycled, and every bind sets the image, so a reused cell never
 * keeps an earlier picture.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.List;

/**
 * 问题详情中参与回答者的头像网格。"fff"表示匿名回答，显示默认头像
 */
public class AvatarGridAdapter extends BaseAdapter {

	List<String> pics;
	Context context;
	ImageLoader imageLoader;

	public AvatarGridAdapter(List<String> pics, Context context, ImageLoader imageLoader) {
		this.pics = pics;
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_avatar_grid, null);
		}
		ImageView portrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
		String photo = pics.get(position);
		// Null is checked first, so equals and length never run on null; all three cases fall back
		// to the default portrait.
		if (photo == null || "fff".equals(photo) || photo.length() == 0) {
			portrait.setImageResource(R.drawable.ic_portrait);
		} else {
			imageLoader.loadImage(WenwenUtils.toWenwenPicUrl(photo), portrait);
		}
		return convertView;
	}
}
