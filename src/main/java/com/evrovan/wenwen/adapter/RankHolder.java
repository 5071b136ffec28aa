/*
 * Caches the five views of one ranking row, stored as the row view's tag so RankAdapter can rebind
 * it.
 */
package com.evrovan.wenwen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankHolder {
	TextView nameView;
	ImageView portraitView;
	TextView levelView;
	TextView answerView;
	TextView rankView;
	final RankAdapter adapter;

	RankHolder(RankAdapter adapter) {
		this.adapter = adapter;
	}
}
