/*
 * Shows a grid of pictures from a list of path strings, one image cell per path. Paths that begin
 * with "20" are turned into a URL by WenwenUtils.toWenwenPicUrl and loaded through the supplied
 * ImageLoader. All other paths are loaded from the device through this adapter's BitmapCache and
 * PicLoadCallback2. Extras set from outside tell the callback which position was clicked and
 * whether that picture was cropped.
 */
package com.evrovan.wenwen.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.BitmapCache;
import com.evrovan.wenwen.utils.ImageDisplayCallback;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicShowAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();
	Activity activity;
	public Map<String, String> pathMap = new HashMap<String, String>();
	List<String> paths;
	private ImageLoader imageLoader;

	public PicShowAdapter(Activity activity, List<String> paths, ImageLoader imageLoader) {
		super();
		this.activity = activity;
		this.paths = paths;
		this.imageLoader = imageLoader;
		cache = new BitmapCache();
	}

	public int getCount() {
		// A null path list counts as an empty grid.
		return paths != null ? paths.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	BitmapCache cache;
	ImageDisplayCallback callback = new PicLoadCallback2(this);

	public View getView(final int position, View convertView, ViewGroup parent) {
		PicHolder holder = null;
		if (convertView == null) {
			holder = new PicHolder(this);
			convertView = View.inflate(activity, R.layout.item_pic_show, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (PicHolder) convertView.getTag();
		}
		String path = paths.get(position);
		//网络图片
		if (path.startsWith("20")) {
			imageLoader.load(WenwenUtils.toWenwenPicUrl(path), holder.imageView);
		} else {//手机图片
			cache.loadBitmap(holder.imageView, null, path, callback);
		}
		// PicLoadCallback2 compares against this tag when a local load finishes, so a recycled
		// cell ignores a bitmap meant for its previous path.
		holder.imageView.setTag(path);
		return convertView;
	}
	
	Object[] extras;
	/**
	 * Expected to hold a clicked position and a cropped flag; with null extras the callback skips
	 * that check and only applies the brand rule.
	 */
	public void setExtras(Object[] extras){
		this.extras = extras;
	}
}
