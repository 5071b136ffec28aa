/*
 * Caches a region row's icon and name views; nameView is public and iconView is package-only.
 */
package com.evrovan.wenwen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RegionViewHolder {
    ImageView iconView;
    public TextView nameView;
}
