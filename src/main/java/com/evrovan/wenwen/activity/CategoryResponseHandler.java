/*
 * Replaces the category activity's list with the category1 entries from an accepted reply and
 * refreshes the adapter. A null or empty category1 leaves the current list and view untouched, so
 * an empty reply never clears categories already shown. Returns true in every case.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.CategoryContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class CategoryResponseHandler extends
		ToastResponseHandler<CategoryContainer> {

	final CategoryAcitivity acitivity;

	CategoryResponseHandler(CategoryAcitivity acitivity, Context context) {
		super(context);
		this.acitivity = acitivity;
	}

	@Override
	public boolean onResult(int i, Header[] headers, String s,
							 CategoryContainer response) {

		if (super.onResult(i, headers, s, response)) {
			if (response.getCategory1() != null
					&& !response.getCategory1().isEmpty()) {
				acitivity.categories.clear();
				acitivity.categories.addAll(response.getCategory1());
				acitivity.adapter.notifyDataSetChanged();
			}

		}
		return true;
	}

}
