/*
 * Caches the title text, divider and arrow of a type row so that BaikeTypeAdapter can refill a
 * recycled row without looking its children up again.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TypeViewHolder {
	public TextView titleText;
	public View divider;
	public ImageView arrowIcon;
	final BaikeCell owner;

	TypeViewHolder(BaikeCell baikeCell) {
		owner = baikeCell;
	}
}
