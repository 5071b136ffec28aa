/*
 * Caches one riddle-title row's title, type label, delete button and scrolling layout, kept as the
 * row view's tag.
 */
package com.evrovan.wenwen.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class RiddleTitleHolder {

	Button deleteButton;
	TextView titleView;
	TextView typeView;
	LinearLayout scrollLayout;
	final RiddleTitleAdapter adapter;
	
	RiddleTitleHolder(RiddleTitleAdapter adapter) {
		this.adapter = adapter;
	}
}
