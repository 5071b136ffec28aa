/*
 * Click listener for image pager pages that closes the activity reached through the adapter's
 * activity field.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final ImagePagerAdapter adapter;

	FinishOnClickListener(ImagePagerAdapter imagePagerAdapter) {
		adapter = imagePagerAdapter;
	}

	@Override
	public void onClick(final View view) {
		this.adapter.activity.finish();		
	}

}
