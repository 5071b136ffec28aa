/*
 * Caches the face, answer and divider views of one similar-riddle row, stored as that row's tag.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.TextView;

class SimilarRiddleViewHolder{
	final RiddleView owner;

	/**
	 * 相似歇后语部分
	 */
	TextView faceView,answerView;
	View dividerView;
	SimilarRiddleViewHolder(RiddleView owner){
		this.owner = owner;
	}

}
