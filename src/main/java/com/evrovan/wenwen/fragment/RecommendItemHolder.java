/*
 * Holds the icon, text and divider views of one recommendation row.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RecommendItemHolder {
	public ImageView iconView;
	public TextView textView;
	public View bottomLine;
}
