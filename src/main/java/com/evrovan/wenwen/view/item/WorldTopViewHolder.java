/*
 * Caches the layout, title, content, image and divider views of one world-records row, stored as
 * that row's tag.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WorldTopViewHolder {
	final WorldTopListAdapter owner;

	LinearLayout itemLayout;
	TextView titleView, contentView;
	ImageView imageView;
	View dividerView;

	WorldTopViewHolder(WorldTopListAdapter owner){
		this.owner = owner;
	}
}
