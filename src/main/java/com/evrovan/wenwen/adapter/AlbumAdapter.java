/*
 * Binds a list of image buckets to a grid, one cell per bucket, showing the bucket name, its count
 * and the first image of its list as the cover. Cells are recycled through an ImageTextViewHolder
 * kept in each view's tag. Covers are fetched through a BitmapCache that each adapter creates for
 * itself, and every load uses the same callback object.
 */
package com.evrovan.wenwen.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.ImageBucket;
import com.evrovan.wenwen.utils.BitmapCache;
import com.evrovan.wenwen.utils.ImageDisplayCallback;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();
	
	Activity activity;

	List<ImageBucket> buckets;

	BitmapCache cache;

	ImageDisplayCallback callback = new TagCheckingImageCallback(this);

	public AlbumAdapter(Activity activity, List<ImageBucket> buckets) {
		super();
		this.activity = activity;
		this.buckets = buckets;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null bucket list is treated as an empty grid rather than failing.
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageTextViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageTextViewHolder(this);
			convertView = View.inflate(activity, R.layout.grid_group_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.group_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.group_count);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextViewHolder) convertView.getTag();
		}
		// Text is set on every bind because a recycled cell still holds the previous bucket's
		// values.
		ImageBucket bucket = buckets.get(position);
		// Appending "" turns the int into text; passing the bare int to setText would look it up
		// as a string resource id.
		holder.subtitleView.setText(bucket.count + "");
		holder.titleView.setText(bucket.bucketName);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String thumbPath = bucket.imageList.get(0).thumbnailPath;
			String srcPath = bucket.imageList.get(0).imagePath;
			
			// The tag is set before loadBitmap, so it already names this cell's path whenever the
			// load completes.
			holder.imageView.setTag(srcPath);
			cache.loadBitmap(holder.imageView, thumbPath, srcPath, callback);
		} else {
			// Clears the cover so a recycled cell does not keep showing another bucket's image.
			holder.imageView.setImageBitmap(null);
			Log.e(TAG, "no images in bucket " + bucket.bucketName);
		}
		return convertView;
	}

}
