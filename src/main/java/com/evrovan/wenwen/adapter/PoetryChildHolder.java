/*
 * Caches the text and section views of one multi-verse child row, so PoetryAdapter2 can rebind a
 * recycled row without looking the views up again.
 */
package com.evrovan.wenwen.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class PoetryChildHolder {
	final PoetryAdapter2 adapter;
	TextView authorView;
	TextView dynastyView;
	TextView contentView;
	TextView moreView;
	LinearLayout authorLayout;
	LinearLayout dynastyLayout;
	LinearLayout contentLayout;

	PoetryChildHolder(PoetryAdapter2 adapter) {
		this.adapter = adapter;
	}
}
