/*
 * When a picture in the grid is tapped, it opens ImageDetailActivity with request code 4, passing
 * picList, the tapped position and the Samsung camera indices.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final AskAndAnswerActivity activity;
	
	ImageItemClickListener(AskAndAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps do nothing while picList is empty.
		if (!activity.picList.isEmpty()) {
			Intent imgDetailIntent = new Intent(activity,
					ImageDetailActivity.class);
			Log.e("addPicList", activity.picList.get(0));
			imgDetailIntent.putExtra("addlist", activity.picList);
			imgDetailIntent.putExtra("position", position);
			if (Build.BRAND.contains("samsung")) {
				// On Samsung devices, the index of each path containing camera is added to
				// samsungIndices; indexOf returns the first match, so a repeated path records its
				// first index.
				for (String temp : activity.picList) {
					if (temp.contains("camera")) {
						activity.samsungIndices.add(activity.picList
								.indexOf(temp));
					}
				}
			}
			imgDetailIntent.putExtra("samsung", activity.samsungIndices);
			activity.startActivityForResult(imgDetailIntent, 4);
		}
	}
}
