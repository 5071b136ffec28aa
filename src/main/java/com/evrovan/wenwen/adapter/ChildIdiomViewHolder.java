/*
 * Caches the views of a multi-idiom child row so that recycled rows skip the findViewById calls.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.TextView;

class ChildIdiomViewHolder {
    final IdiomAdapter owner;

	TextView pronunciationView, meaningView, sourceView, baikeView;
	View sourceLayout, interpretationLayout;

    ChildIdiomViewHolder(IdiomAdapter adapter) {
        owner = adapter;
    }
}
