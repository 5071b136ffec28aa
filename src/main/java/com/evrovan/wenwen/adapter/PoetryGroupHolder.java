/*
 * Caches a group row's title, switch icon and divider for reuse by PoetryAdapter2.getGroupView.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PoetryGroupHolder {
	final PoetryAdapter2 adapter;
	TextView titleView;
	ImageView switchView;
	View divider;

	PoetryGroupHolder(PoetryAdapter2 adapter) {
		this.adapter = adapter;
	}
}
