/*
 * Feeds a GridView with thumbnails of the picture paths in the shared list, plus one extra
 * trailing cell that shows a camera image. Each picture cell tags its MyImageView with its path
 * and registers a PicSizeListener so that later loads use the measured cell size. It then asks a
 * BitmapLoader for the bitmap, which is set at once when returned and otherwise through
 * PicBitmapCallback, which finds the view again by its tag. Every cell opens the album picker
 * through AddPicClickListener.
 */
package com.evrovan.wenwen.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.BitmapLoader;
import com.evrovan.wenwen.utils.ImageDisplayCallback;
import com.evrovan.wenwen.view.MyImageView;

import java.util.ArrayList;

public class AddPicAdapter extends BaseAdapter {
    ArrayList<String> paths;
    Activity activity;
    /**
     * Target decode size shared by all cells. It starts at 50×50 and is overwritten whenever an
     * image view reports its measured size, so only loads started after a measurement see the real
     * size.
     */
    Point size = new Point(50, 50);
    GridView gridView;

    ImageDisplayCallback loadCallback = new PicLoadCallback(this);

    PicViewHolder holder = null;

    private String currentPath = "default";

    public AddPicAdapter(ArrayList<String> paths, Activity activity, GridView gridView) {
        this.activity = activity;
        this.paths = paths;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // The extra cell past the last path is the camera entry, so 3 paths give 4 cells.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int index) {
        return paths.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View contentView, ViewGroup viewGroup) {
        if (contentView == null) {
            holder = new PicViewHolder(this);
            contentView = View.inflate(activity, R.layout.item_add_pic, null);
            holder.imageView = (MyImageView) contentView.findViewById(R.id.child_pic);
            contentView.setTag(holder);
        } else {
            holder = (PicViewHolder) contentView.getTag();
        }
        if (index < paths.size()) {
            currentPath = paths.get(index);
            holder.imageView.setTag(currentPath);
            holder.imageView.setOnMeasureListener(new PicSizeListener(this));
            BitmapLoader loader = new BitmapLoader(holder.imageView);
            Bitmap bmp = loader.loadBitmap(paths.get(index), this.size, new PicBitmapCallback(this));
            if (bmp != null) {
                holder.imageView.setImageBitmap(bmp);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.camera_default);
        }

        holder.imageView.setOnClickListener(new AddPicClickListener(this));
        return contentView;
    }

}
