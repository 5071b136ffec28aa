/*
 * Holds the views of one collection row so getView looks them up only once. The holder is stored
 * as the row's tag.
 */
package com.evrovan.wenwen.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.view.RoundedImageView;

class CollectionViewHolder
{

    public TextView contentView;
    public TextView nameView;
    public ImageView newMessageIcon;
    public TextView poemTagView;
    public LinearLayout poemLayout;
    public RoundedImageView portraitView;
    public TextView timeView;
    public TextView titleView;
    public CheckBox checkBox;
    final CollectionActivity collectionActivity;

    CollectionViewHolder(CollectionActivity collectionactivity)
    {
        collectionActivity = collectionactivity;
    }

    /**
     * Blanks the text views, unchecks the box and shows the default portrait. Visibility is left
     * as the caller set it.
     */
    public void reset()
    {
        nameView.setText("");
        timeView.setText("");
        titleView.setText("");
        checkBox.setChecked(false);
        portraitView.setImageResource(R.drawable.ic_portrait);
    }
}
