/*
 * Backs a photo-picking grid. getView binds each cell, asks BitmapCache to load the thumbnail, and
 * sets the checkbox from the item flag and selectedPaths. Bitmaps come back through
 * GridImageCallback, which matches them by tag. Clicks go to ImageClickListener, which changes the
 * caller's selectedPaths list in place; getSelectedPaths returns that same list.
 */
package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.ItemCallback;
import com.evrovan.wenwen.bean.ImageItem;
import com.evrovan.wenwen.utils.BitmapCache;
import com.evrovan.wenwen.utils.ImageDisplayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();

	final PhotoActivity activity;

	Activity context;

	List<ImageItem> items;

	boolean compress;

	public Map<String, String> extras = new HashMap<String, String>();

	BitmapCache bitmapCache;

	private ItemCallback loader = null;

	ArrayList<String> selectedPaths;

	private int index = 0;

	private Handler handler;

	/**
	 * One callback serves every cell; it finds the right cell through the ImageView tag, not
	 * through a captured position.
	 */
	ImageDisplayCallback imageCallback = new GridImageCallback(this);

	public PhotoGridAdapter(PhotoActivity activity, Activity act,
			List<ImageItem> list, Handler handler,
			ArrayList<String> selectedPaths) {
		super();
		this.activity = activity;
		this.context = act;
		this.items = list;
		this.bitmapCache = new BitmapCache();
		this.handler = handler;
		this.selectedPaths = selectedPaths;
	}

	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.item_image_grid, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.isselected);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ImageItem item = items.get(position);
		// The tag is set before loadBitmap so a bitmap arriving later can be checked against the
		// path this cell shows now.
		holder.imageView.setTag(item.imagePath);
		holder.checkBox.setTag(item.imagePath);
		bitmapCache.loadBitmap(holder.imageView, item.thumbnailPath,
				item.imagePath, imageCallback);

		// A new listener per bind captures this position and item, so a recycled cell never acts
		// on its former item.
		convertView.setOnClickListener(new ImageClickListener(this, position,
				item));

		// Set in both branches so a recycled cell does not keep its old checked state.
		if (items.get(position).isSelected) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// A path already in selectedPaths checks the box even when the item's own flag is false.
		if (selectedPaths != null && selectedPaths.size() > 0) {
			for (String path : selectedPaths) {
				if (path.equals(item.imagePath)) {
					holder.checkBox.setChecked(true);
				}
			}
		}

		return convertView;
	}

	public ArrayList<String> getSelectedPaths() {
		return selectedPaths;
	}

	public void setCompress(boolean c) {

		this.compress = c;
	}
}
