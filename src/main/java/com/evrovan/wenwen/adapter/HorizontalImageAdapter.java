/*
 * Shows a row of pictures. Each path is either loaded as a server picture through the given
 * ImageLoader or decoded from local storage through this adapter's own BitmapCache. Every getView
 * call inflates a fresh row view with no recycling, and all pictures share the one click listener
 * passed in.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.BitmapCache;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HorizontalImageAdapter extends BaseAdapter {
	
	List<String> urls;
	Context context;
	OnClickListener clickListener;
    ImageLoader imageLoader;
    BitmapCache bitmapCache = new BitmapCache();
    ArrayList<String> selectedUrls;
    
    public HorizontalImageAdapter(Context context, List<String> url, OnClickListener clickListener, ImageLoader imageLoader, ArrayList<String> selectedUrls) {
		super();
		this.urls = url;
		this.context = context;
		this.clickListener = clickListener;
		this.imageLoader = imageLoader;
		this.selectedUrls = selectedUrls;
		// A null selection list is replaced with an empty one, so later reads need no null check.
		if (this.selectedUrls == null) {
			this.selectedUrls = new ArrayList<String>();
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.item_horizontal_img, null);
			ImageView imagView = (ImageView) view.findViewById(R.id.pic);
			// The tag carries the whole list plus this index, so the shared click listener can
			// tell which picture was tapped.
			Object[] ss = new Object[]{urls, position};
			imagView.setTag(ss);
			String path = urls.get(position);
			// paths starting with "20" are server pictures, others are local files
			if (path.startsWith("20")) {
				imageLoader.loadImage(WenwenUtils.toWenwenPicUrl(path), imagView);
			} else {
				bitmapCache.loadBitmap(imagView, null, urls.get(position), new BitmapCallback(this));
			}
			imagView.setOnClickListener(clickListener);
		return view;
	}
}
