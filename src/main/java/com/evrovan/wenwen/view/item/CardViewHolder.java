/*
 * Groups the face, answer, title, divider and more views of one riddle card, tied to its
 * RiddleView.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.TextView;

class CardViewHolder{
	final RiddleView owner;

	/**
	 * 相关歇后语部分
	 */
	TextView faceView, answerView, titleView;
	View dividerView;
	TextView moreView;

	CardViewHolder(RiddleView owner){
		this.owner = owner;
	}

}
