/*
 * Opens ArticleActivity at the article item a view stands for. It decodes the view's integer tag
 * into a row of the fragment's articles and an item within that row, then logs the click.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.ArticleActivity;
import com.evrovan.wenwen.statistics.StatLogger;

import java.io.Serializable;

/**
 * 打开点中的文章。每个视图的tag是 行号 * 4 + 第几篇
 */
class ArticleClickListener implements View.OnClickListener {
	final ArticleFragment fragment;

	ArticleClickListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A view without a tag falls back to 0, which is the first item of the first row.
		Integer index = 0;
		if (v.getTag() != null) {
			index = (Integer) v.getTag();
		}
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ArticleActivity.class);
		intent.putExtra("index", index % 4);
		intent.putExtra("article", (Serializable) fragment.articles.get(index / 4));
		fragment.startActivity(intent);
		StatLogger.logClickWithoutTarget("itemBtn", "newDailyViewController", null, fragment.getActivity());
	}
}
