/*
 * Backs the picture grid of AskAndAnswerActivity, with one cell per path plus a trailing camera
 * cell that opens the album. Picture cells load their bitmap through BitmapLoader at imageSize,
 * which PicMeasureListener updates from measured cell sizes. PicImageLoadCallback places bitmaps
 * that arrive later by finding the cell tagged with their path. Taps on picture cells go to
 * PicItemClickListener, which maintains selectedPics.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.BitmapLoader;
import com.evrovan.wenwen.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter {

	Context context;

	GridView gridView;
	Point imageSize;
	private List<String> paths;

	AskAndAnswerActivity activity;

	/**
	 * Paths of the checked cells, at most 5 (PicItemClickListener).
	 */
	ArrayList<String> selectedPics = new ArrayList<String>();

	@Override
	public int getCount() {
		// The extra count is the camera cell. For example, with 3 paths, positions 0 to 2 are
		// pictures and position 3 is the camera.
		return paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PicViewHolder holder;
		if (convertView == null) {
			holder = new PicViewHolder(this);
			convertView = View.inflate(context, R.layout.item_child_pic, null);
			holder.image = (MyImageView) convertView
					.findViewById(R.id.child_pic);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.child_checkbox);

			convertView.setTag(holder);
		} else {

			holder = (PicViewHolder) convertView.getTag();

		}

		if (position < paths.size()) {

			final String path = paths.get(position);
			// PicImageLoadCallback searches for this path tag. That is why a recycled cell's old
			// tag is replaced here and cleared for the camera cell.
			holder.image.setTag(path);
			holder.image
					.setOnMeasureListener(new PicMeasureListener(this));

			Bitmap bitmap = new BitmapLoader(holder.image).loadBitmap(
					paths.get(position), imageSize,
					new PicImageLoadCallback(this));
			if (bitmap != null)
				holder.image.setImageBitmap(bitmap);

			// Picture cells take clicks on the row and camera cells take them on the image. Both
			// are reset on every bind because a recycled view may have been either kind.
			holder.image.setOnClickListener(null);
			holder.image.setClickable(false);

			convertView.setOnClickListener(new PicItemClickListener(this, position));

		} else {

			holder.image.setTag(null);
			convertView.setOnClickListener(null);
			convertView.setClickable(false);

			holder.image.setImageResource(R.drawable.camera_default);

			holder.image.setOnClickListener(new CameraClickListener(this));

		}

		return convertView;
	}

}
