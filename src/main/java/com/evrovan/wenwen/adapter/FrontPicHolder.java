/*
 * Caches the views of one picture row for FrontPicAdapter, which fills picView and stores the
 * holder as the row view's tag. The owning QuestionAdapter is kept alongside.
 */
package com.evrovan.wenwen.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FrontPicHolder{
	
	final QuestionAdapter owner;

	/** 顶部图片*/
	public ImageView picView;
	public TextView titleView;
	
	public TextView phraseView;
	
	public ImageView iconView;
	public TextView nameView;
	public TextView dateView;
	public TextView contentView;
	public TextView tipView;
	public TextView countView;
	public LinearLayout rowLayout;
	public GridView gridView;
	
	FrontPicHolder(QuestionAdapter owner) {
		this.owner = owner;
	}

}
