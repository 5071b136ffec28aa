/*
 * Binds a list of picture entries to grid cells. Each cell is a recycled or newly inflated
 * item_horizontal_img layout, and the shared ImageLoader loads the picture into its ImageView.
 * Every ImageView gets the same click listener and carries the whole list plus its own index as
 * its tag, so the listener can tell which picture was tapped.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.List;

/**
 * 问题、回答中的图片网格（服务器图片）。点击时监听者从tag取得{图片列表, 位置}
 */
public class PicGridAdapter extends BaseAdapter {

	/**
	 * The constructor sets these fields and nothing else does; urls is the caller's list itself,
	 * so changes to it appear here after notifyDataSetChanged.
	 */
	Context context;
	List<String> urls;
	ImageLoader imageLoader;
	OnClickListener clickListener;

	public PicGridAdapter(Context context, List<String> urls, ImageLoader imageLoader, OnClickListener clickListener) {
		this.context = context;
		this.urls = urls;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already has the layout and only needs new data; inflating without a
		// parent leaves sizing to the grid.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_horizontal_img, null);
		}
		// The tag is rewritten on every bind, so a recycled ImageView never reports the index of
		// the row it showed before.
		ImageView imageView = (ImageView) convertView.findViewById(R.id.pic);
		// Same tag form as HorizontalImageAdapter: the whole list and this index.
		imageView.setTag(new Object[] { urls, position });
		// The stored entry goes through WenwenUtils.toWenwenPicUrl just before loading, so the
		// list keeps the unconverted entries.
		imageLoader.loadImage(WenwenUtils.toWenwenPicUrl(urls.get(position)), imageView);
		imageView.setOnClickListener(clickListener);
		return convertView;
	}
}
