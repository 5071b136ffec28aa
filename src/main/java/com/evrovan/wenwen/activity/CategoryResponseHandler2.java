/*
 * Handles the category fetch response: when the base ToastResponseHandler accepts it and it
 * carries at least one Category1, the activity's category list is replaced wholesale and the
 * drawer adapter notified.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.CategoryContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class CategoryResponseHandler2 extends ToastResponseHandler<CategoryContainer> {

	final QuestionListActivity activity;
	
	
	CategoryResponseHandler2(QuestionListActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public boolean onResult(int statusCode, Header[] headers, String responseStr, CategoryContainer o) {
		if (super.onResult(statusCode, headers, responseStr, o)) {
			// A null or empty list leaves the current categories in place rather than clearing the
			// drawer.
			if (o.getCategory1() != null && !o.getCategory1().isEmpty()) {
				activity.categories.clear();
				activity.categories.addAll(o.getCategory1());
				activity.categoryAdapter.notifyDataSetChanged();
			}
		}
		return true;
	}
}
