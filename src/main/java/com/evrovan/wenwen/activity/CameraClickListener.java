/*
 * Opens AlbumActivity from the grid's camera cell and passes the current picList as "addlist".
 * Request code 0 lets the hosting FragmentActivity receive the result.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class CameraClickListener implements View.OnClickListener {

	final PicGridAdapter adapter;

	CameraClickListener(PicGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AlbumActivity.class);
		intent.putExtra("addlist", adapter.activity.picList);
		((FragmentActivity) adapter.context)
				.startActivityForResult(intent, 0);

	}
}
