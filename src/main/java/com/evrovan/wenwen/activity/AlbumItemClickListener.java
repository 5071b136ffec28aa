/*
 * Opens the photo picker for a tapped album. It passes the activity's already-added paths, the
 * album's name and its image list to PhotoActivity, and starts it for a result under request code
 * 1. The result comes back to AlbumActivity.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;

	AlbumItemClickListener(AlbumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("addlist", activity.addedPaths);
		intent.putExtra("name", activity.albums.get(position).bucketName);// 文件夹的名字
		// The cast selects the Serializable overload of putExtra, so the runtime list type must
		// itself be serializable.
		intent.putExtra("imagelist",
				(Serializable) activity.albums.get(position).imageList);// 文件夹下面的图片
		activity.startActivityForResult(intent, 1);
	}
}
