/*
 * Caches one riddle row's face, hint, answer button and divider, kept as the row view's tag.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class RiddleHolder {
	
	TextView faceView;
	TextView hintView;
	Button answerButton;
	View divider;
	final RiddleAdapter adapter;
	
	RiddleHolder(RiddleAdapter adapter) {
		this.adapter = adapter;
	}
}
