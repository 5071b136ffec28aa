/*
 * Shows Sjzz items as rows with a picture, a title and trimmed content. Pictures load through an
 * ImageLoader supplied by the caller. Each bind attaches a SjzzClickListener for that item, which
 * opens the item's URL in a web view screen.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.BlueImage;

import java.util.ArrayList;

public class SjzzAdapter extends BaseAdapter{
	private ArrayList<Sjzz> items;
    Context context;
	private ImageLoader imageLoader;
	public SjzzAdapter(ArrayList<Sjzz> items, Context context, ImageLoader imageLoader){
		this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView( int index, View contentView, ViewGroup viewGroup) {
		SjzzViewHolder holder;
		// New rows store a holder in the tag and recycled rows reuse it, so only the data below is
		// rebound.
		if (contentView == null) {
			contentView = View.inflate(context,R.layout.item_most, null);
			holder = new SjzzViewHolder(this);
			holder.pictureView = (BlueImage) contentView
					.findViewById(R.id.sjzz_pic);
			holder.titleView = (TextView) contentView
					.findViewById(R.id.sjzz_name);
			holder.contentView = (TextView) contentView
					.findViewById(R.id.sjzz_content);
			contentView.setTag(holder);
		}else{
			holder = (SjzzViewHolder) contentView.getTag();
		}
		Sjzz item = items.get(index);
		// StringBuilder turns a null title into the text "null" instead of failing.
		holder.titleView.setText(new StringBuilder().append(item.getTitle()).toString());
		// Content has surrounding whitespace trimmed before it is shown.
		holder.contentView.setText("" + item.getContent().trim());
		// The picture load is handed to the supplied loader with the row's BlueImage as the
		// target.
		imageLoader.loadImage(item.getImage(), holder.pictureView);
		// A fresh listener on each bind ties the click to the item the recycled row now shows.
		contentView.setOnClickListener(new SjzzClickListener(this, item));
		return contentView;
	}


}
