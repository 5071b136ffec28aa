/*
 * Caches the title TextView of a child row in the category list so recycled rows skip view
 * lookups.
 */
package com.evrovan.wenwen.activity;

import android.widget.TextView;

public final class ChildViewHolder {
	public TextView titleView;
}
