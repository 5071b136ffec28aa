/*
 * Caches one similar-riddle row's face, answer and divider views, plus the owning child.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.TextView;

class RiddleItemViewHolder {
	
	final RiddleItemChild child;

	RiddleItemViewHolder(RiddleItemChild child) {
		this.child = child;
	}

	TextView face;
	TextView answer;
	View divider;
}
