/*
 * Loads the category tree into the fragment. A non-empty first-level list replaces the fragment's
 * categories and rebuilds them, and onFinish always hides the loading bar.
 */
package com.evrovan.wenwen.fragment;

import android.content.Context;
import android.view.View;

import com.evrovan.wenwen.bean.container.CategoryContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class CategoryResponseHandler extends ToastResponseHandler<CategoryContainer> {

	final AnswerFragment fragment;

	CategoryResponseHandler(AnswerFragment f, Context context) {
		super(context);
		fragment = f;
	}

	@Override
	public boolean onSuccess(int statusCode, Header[] headers, String content, CategoryContainer category) {
		// A failed or empty response keeps the previously loaded categories instead of clearing
		// them.
		if (super.onSuccess(statusCode, headers, content, category) && category.getCategory1() != null && !category.getCategory1().isEmpty()) {
			fragment.categories.clear();
			fragment.categories.addAll(category.getCategory1());
			fragment.buildCategories();
			// The adapter is refreshed only while the popup is showing, since a hidden popup picks
			// up the new data the next time it is drawn.
			if (fragment.categoryPopup != null && fragment.categoryPopup.isShowing()) {
				if (fragment.categoryAdapter != null) {
					fragment.categoryAdapter.notifyDataSetChanged();
				}
			}
		}
		return true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (fragment.loadingBar != null) {
			fragment.loadingBar.setVisibility(View.GONE);
		}
	}
}
