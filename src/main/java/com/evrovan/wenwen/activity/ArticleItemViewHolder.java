/*
 * Holds the views of one article row: a date header, four item titles and the folder image, so
 * ArticleListAdapter can reuse them.
 */
package com.evrovan.wenwen.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.view.item.DateViewHolder;

class ArticleItemViewHolder {
	final ArticleListActivity activity;
	
	ArticleItemViewHolder(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	public DateViewHolder dateView;

	public TextView tag1View;
	public TextView tag2View;
	public TextView tag3View;
	public TextView tag4View;
	public ImageView folderView;
}
