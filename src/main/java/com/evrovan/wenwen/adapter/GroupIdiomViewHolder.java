/*
 * Caches the name, expand switch and divider views of an idiom group row for reuse.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupIdiomViewHolder {
    final IdiomAdapter owner;

	TextView nameView;
	ImageView switchView;
	View divider;

    GroupIdiomViewHolder(IdiomAdapter adapter) {
        owner = adapter;
    }
}
