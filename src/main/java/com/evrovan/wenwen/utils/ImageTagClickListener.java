package com.evrovan.wenwen.utils;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.ImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens ImageDetailActivity for a tapped picture with the picture list, the tapped index and the
 * positions of the adapter's pictures.
 */
class ImageTagClickListener implements View.OnClickListener {

	final QuestionDetailHelper adapter;

	ImageTagClickListener(QuestionDetailHelper adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The tag must be an Object[] with the URL list at index 0 and the tapped index at index
		// 1, or the casts throw.
		Object[] objs = (Object[]) view.getTag();

		Integer position = (Integer) objs[1];
		List<String> datas1 = (List<String>) objs[0];

		ArrayList<String> lists = new ArrayList<String>();

		for (String data : datas1) {
			lists.add(data);
		}
		Intent intent1 = new Intent();
		intent1.setClass(adapter.context, ImageDetailActivity.class);
		intent1.putExtra("addlist", lists);

		// Index in datas1 of each pictureList entry found there, in pictureList order: datas1
		// [a,b,c] and pictureList [c,x,a] give [2,0].
		ArrayList<Integer> samsungs = new ArrayList<Integer>();
		if (adapter.pictureList != null) {
			for (String picture : adapter.pictureList) {
				if (datas1.contains(picture)) {
					samsungs.add(datas1.indexOf(picture));
				}
			}
		}

		intent1.putExtra("samsung", samsungs);
		intent1.putExtra("position", position);
		intent1.putExtra("fake", true);
		adapter.context.startActivity(intent1);
	}

}
