/*
 * Shows image thumbnails in a grid, each with a checkbox, loading bitmaps through BitmapCache with
 * a display callback. The selected file paths live in selectedPaths, which ImageItemClickListener
 * edits together with the done menu item's counter title. The class has no constructor or setters
 * of its own; its package-private fields are read directly by the listener.
 */
package com.evrovan.wenwen.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.ImageItem;
import com.evrovan.wenwen.utils.BitmapCache;
import com.evrovan.wenwen.utils.ImageDisplayCallback;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    Activity activity;
    List<ImageItem> items;
    ArrayList<String> selectedPaths;
    BitmapCache bitmapCache;
    ImageDisplayCallback imageCallback;
    MenuItem doneMenuItem;

    public int getCount() {
        // A null item list gives an empty grid.
        return (items != null) ? items.size() : 0;
    }

    public Object getItem(int position) {
        // getItem returns null for every position, so callers must read items directly.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ImageGridViewHolder(this);
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.isselected);
            viewHolder.label = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageGridViewHolder) convertView.getTag();
        }
        ImageItem item = items.get(position);
        // The tag holds the image path so a callback can tell whether a recycled view still
        // belongs to this item when its bitmap arrives.
        viewHolder.imageView.setTag(item.imagePath);
        bitmapCache.loadBitmap(viewHolder.imageView, item.thumbnailPath, item.imagePath, imageCallback);
        // The checkbox is cleared first, then set to checked only if this path is selected.
        viewHolder.checkBox.setChecked(false);
        // Selection is matched by comparing path strings against the whole selected list.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            for (String path : selectedPaths) {
                if (path.equals(item.imagePath)) {
                    viewHolder.checkBox.setChecked(true);
                }
            }
        }
        // The label background follows the item's own isSelected flag and does not depend on the
        // checkbox state.
        if (item.isSelected) {
            viewHolder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            viewHolder.label.setBackgroundResource(R.drawable.bgd_relatly_line_default);
        }
        // A new listener is attached on each bind so a click acts on the item the cell currently
        // shows.
        convertView.setOnClickListener(new ImageItemClickListener(this, item));
        return convertView;
    }
}
