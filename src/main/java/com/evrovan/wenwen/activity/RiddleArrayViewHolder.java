/*
 * Caches one riddle array row's face, hint and divider views, plus the owning child.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.TextView;

class RiddleArrayViewHolder {
	
	final RiddleItemChildAns child;

	RiddleArrayViewHolder(RiddleItemChildAns child) {
		this.child = child;
	}

	TextView face;
	TextView hint;
	View divider;
}
