/*
 * Caches a category group row's title and expand indicator so recycled rows skip view lookups.
 */
package com.evrovan.wenwen.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupViewHolder {
	public TextView titleView;
	
	public ImageView indicatorView;
}
