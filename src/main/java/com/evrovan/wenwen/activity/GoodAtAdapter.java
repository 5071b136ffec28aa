/*
 * Binds a list of strings into the rows of a list view and shows at most six of them. Rows are
 * recycled through a GoodAtViewHolder kept as the view tag. Each newly inflated row gets the
 * activity's touch listener and a GoodAtClickListener, so tapping any row opens the same editing
 * screen.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

class GoodAtAdapter extends BaseAdapter {

    final PersonalSettingActivity activity;
    private ArrayList<String> items;
    Context context;
    
    /**
     * The list arrives as a raw type, so it must hold only Strings or getView fails when an entry
     * is cast.
     */
    public GoodAtAdapter(PersonalSettingActivity activity, ArrayList items, Context context) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount() {
        // Caps the row count at six: 9 items give 6 rows, and 4 items give 4.
        return (items.size()<=6?items.size():6);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodAtViewHolder holder = null;
        // Listeners are attached only when a row is first inflated, and recycled rows keep them.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_good_at, null);
            holder = new GoodAtViewHolder(activity);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_good_at);
            convertView.setTag(holder);
            convertView.setOnTouchListener(activity.touchListener);
            convertView.setOnClickListener(new GoodAtClickListener(this));
        }else {
            holder = (GoodAtViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position));
        return convertView;
    }
    
}
