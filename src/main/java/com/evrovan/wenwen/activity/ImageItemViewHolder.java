/*
 * Holds one list row's avatar, three images, title and divider views, plus the adapter that
 * created it.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageItemViewHolder {
	
	final IdiomPagerAdapter adapter;

	ImageItemViewHolder(IdiomPagerAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatar;
	
	ImageView firstImage;
	
	ImageView secondImage;
	
	ImageView thirdImage;
	
	TextView title;
	
	View divider;
	
}
