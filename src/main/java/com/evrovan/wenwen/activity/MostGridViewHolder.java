/*
 * Holds the two clickable areas, icons and labels of a MostGridAdapter row, so getView can rebind
 * recycled rows without repeated lookups by id.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MostGridViewHolder{
	View firstView;
	ImageView firstPic;
	TextView firstName;
	View secondView;
	ImageView secondPic;
	TextView secondName;
	final MostGridAdapter adapter;
	
	MostGridViewHolder(MostGridAdapter adapter){
		this.adapter=adapter;
	}
}
