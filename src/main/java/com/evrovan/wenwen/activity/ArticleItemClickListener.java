/*
 * Opens ArticleActivity on the article item encoded in the clicked view's tag, then logs the
 * click.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.statistics.StatLogger;

import java.io.Serializable;

class ArticleItemClickListener implements View.OnClickListener {
	final ArticleListAdapter adapter;
	
	ArticleItemClickListener(ArticleListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// An untagged view falls back to 0, which is item 0 of article 0.
		Integer index = 0;
		if(v.getTag()!=null){
			index = (Integer)v.getTag();
		}
		switch (v.getId()) {
		case R.id.tv_tag2:
		case R.id.tv_tag3:
		case R.id.tv_tag4:
		case R.id.iv_folder:

			Intent intent = new Intent();
			intent.setClass(adapter.activity, ArticleActivity.class);
			// The tag is row * 4 + item, so tag 9 opens item 1 of the article at index 2.
			intent.putExtra("index", index % 4);
			intent.putExtra("article", (Serializable) adapter.activity.articles.get(index / 4));
			adapter.activity.startActivity(intent);

			StatLogger.logClickWithoutTarget("itemBtn",
					"newDailyViewController", null, adapter.activity);

			break;
		default:
			break;
		}
	}
}
