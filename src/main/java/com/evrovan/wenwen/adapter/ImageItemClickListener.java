/*
 * Toggles one image's selection on click, updating the adapter's selected paths and the done menu
 * title, and allows at most five selections.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.ImageItem;

class ImageItemClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    private final ImageItem item;

    ImageItemClickListener(ImageGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The checkbox is looked up inside the clicked view, so this listener must be set on the
        // whole cell.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.isselected);
        if (checkBox.isChecked()) {
            adapter.selectedPaths.remove(item.imagePath);
            checkBox.setChecked(false);
            // The count is the single character at index 3 of a title such as "完成(2/5)", so the
            // title must be in this format with a one-digit count; "完成(2/5)" gives 2, and
            // subtracting one gives 1.
            int paths = Integer.parseInt(adapter.doneMenuItem.getTitle().toString().substring(3, 4)) - 1;
            adapter.doneMenuItem.setTitle("完成" + "(" + paths + "/5)");
        } else {
            // Five is the cap, so a sixth selection shows a toast and changes nothing.
            if (adapter.selectedPaths.size() >= 5) {
                Toast.makeText(adapter.activity, "最多只能选择5张图片", Toast.LENGTH_SHORT).show();
            } else {
                adapter.selectedPaths.add(item.imagePath);
                checkBox.setChecked(true);
                int paths = Integer.parseInt(adapter.doneMenuItem.getTitle().toString().substring(3, 4)) + 1;
                adapter.doneMenuItem.setTitle("完成" + "(" + paths + "/5)");
            }

        }
    }
}
