/*
 * Toggles one photo's selection when its grid cell is clicked. It keeps four things in step: the
 * item's isSelected flag, the adapter's selectedPaths list, the cell's checkbox and the activity's
 * finish title.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.CheckBox;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.ImageItem;
import com.evrovan.wenwen.utils.DialogUtils;

class ImageClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;

	private final int position;

	private final ImageItem item;

	ImageClickListener(PhotoGridAdapter adapter, int position, ImageItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The checkbox's current state, not the item flag, decides which way the toggle goes.
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.isselected);
		if (checkBox.isChecked()) {
			adapter.items.get(position).isSelected = false;
			adapter.selectedPaths.remove(item.imagePath);
			checkBox.setChecked(false);
			// The title shows the count against the cap; for example, unselecting one of 3 gives
			// 完成(2/5).
			adapter.activity.finishItem.setTitle("完成("
					+ adapter.selectedPaths.size() + "/5)");
		} else {
			// Selection is capped at 5: with 5 paths already chosen, another click only shows a
			// message and changes nothing.
			if (adapter.selectedPaths.size() >= 5) {
				DialogUtils.showMessage(adapter.activity, null, "不能再加了，最多只能添加5张图片");
				return;
			}
			adapter.items.get(position).isSelected = true;
			adapter.selectedPaths.add(item.imagePath);
			checkBox.setChecked(true);
			adapter.activity.finishItem.setTitle("完成("
					+ adapter.selectedPaths.size() + "/5)");
		}

	}

}
