/*
 * Binds a list of idiom entries to rows for the idiom pager. getView reuses recycled rows through
 * a view holder that is kept in the row's tag. On each bind it sets the toggle arrow from the
 * item's selected state, the title text, and click listeners for the baike icon and the row area.
 * The last row gets a different end icon from all the other rows.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;

import java.util.ArrayList;

/**
 * The host pager adapter supplies the activity that is used as the inflation context and is passed
 * to each view holder.
 */
class IdiomAdapter extends BaseAdapter {

    final IdiomPagerAdapter host;
    ArrayList<Idiom> items;
    int type;

    /**
     * The list is taken as a raw type and stored without copying, so any change the caller makes
     * to it shows up in getCount and getView.
     */
    public IdiomAdapter(IdiomPagerAdapter idiomPagerAdapter,
            ArrayList items, int type) {
        host = idiomPagerAdapter;

        this.items = items;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Idiom item = items.get(position);

        ImageItemViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view. Its child views are looked up
        // once and cached in the holder, which is stored as the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ImageItemViewHolder(host);
            convertView = View.inflate(host.activity, R.layout.item_idom, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.idom_baike);
            viewHolder.title = (TextView) convertView.findViewById(R.id.idom_content);
            viewHolder.firstImage = (ImageView) convertView.findViewById(R.id.idom_jiantou);
            viewHolder.divider = convertView.findViewById(R.id.idom_rl);
            viewHolder.secondImage = (ImageView) convertView.findViewById(R.id.last_icon);
            viewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.icon_f);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageItemViewHolder) convertView.getTag();
        }
        if (item.isSelected()) {
            viewHolder.firstImage.setImageResource(R.drawable.idom_close);
        } else {
            viewHolder.firstImage.setImageResource(R.drawable.jiantou_selected);
        }

        viewHolder.title.setText(item.getName());
        // Both listeners are set again on every bind, because a recycled row may now show a
        // different item and position.
        viewHolder.avatar.setOnClickListener(new IdiomBaikeClickListener(this, item));
        viewHolder.divider.setOnClickListener(new IdiomItemClickListener(this, item, position));
        // With 4 items, only position 3 shows secondImage and hides thirdImage; positions 0 to 2
        // do the reverse.
        if (position == items.size() - 1) {
            viewHolder.thirdImage.setVisibility(View.GONE);
            viewHolder.secondImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.thirdImage.setVisibility(View.VISIBLE);
            viewHolder.secondImage.setVisibility(View.GONE);
        }
        return convertView;
    }

}
