/*
 * Turns one group's idioms into rows for the idiom game. The row layout comes from the activity's
 * compactLayout flag when a row is first inflated. The first four rows get index-specific
 * backgrounds, the arrow icon follows the idiom's selected state, and the last row shows a check
 * instead of a badge. New click listeners bound to this adapter and the row index are attached on
 * every bind, so recycled rows act on their current idiom.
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

class IdomListAdapter extends BaseAdapter {
    final IdiomGroupPagerAdapter host;
    /**
     * This list object is looked up in host.groups by IdomItemClickListener, so it must be the
     * same list the pager holds.
     */
    ArrayList<Idiom> idioms;
    int selectedPos;

    /**
     * The raw ArrayList is assigned unchecked, so an element that is not an Idiom would only fail
     * with ClassCastException when read.
     */
    public IdomListAdapter(IdiomGroupPagerAdapter host, ArrayList idioms, int selectedPos) {
        this.host = host;
        this.idioms = idioms;
        this.selectedPos = selectedPos;
    }

    @Override
    public int getCount() {
        return this.idioms.size();
    }

    @Override
    public Object getItem(int i) {
        return this.idioms.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        Idiom idiom = idioms.get(i);
        IdiomViewHolder holder = null;
        if (contentView == null) {
            holder = new IdiomViewHolder(host);
            View v = null;
            // The layout is chosen at inflation, so a recycled row keeps its original layout even
            // if compactLayout changes later.
            if (host.activity.compactLayout) {
                v = View.inflate(host.activity, R.layout.item_idom1, null);
            } else {
                v = View.inflate(host.activity, R.layout.item_idom, null);
            }
            holder.divider = v.findViewById(R.id.idom_ll);
            holder.icon = (ImageView) v.findViewById(R.id.idom_baike);
            holder.title = (TextView) v.findViewById(R.id.idom_content);
            holder.arrow = (ImageView) v.findViewById(R.id.idom_jiantou);
            holder.root = v.findViewById(R.id.idom_rl);
            holder.check = (ImageView) v.findViewById(R.id.last_icon);
            holder.badge = (ImageView) v.findViewById(R.id.icon_f);
            holder.tick = (ImageView) v.findViewById(R.id.icon_s);
            v.setTag(holder);
            contentView = v;
        } else {
            holder = (IdiomViewHolder) contentView.getTag();
        }

        // The tick is hidden on the first row only.
        if (i == 0) {
            holder.tick.setVisibility(View.GONE);
        } else {
            holder.tick.setVisibility(View.VISIBLE);
        }

        if (idiom.isSelected()) {
            holder.arrow.setImageResource(R.drawable.idom_close);
        } else {
            holder.arrow.setImageResource(R.drawable.jiantou_selected);
        }

        // Rows 0 to 3 get distinct background selectors, and higher indexes keep the background
        // already on the view.
        switch (i) {
            case 3:
                holder.divider.setBackgroundResource(R.drawable.first_idiom_selector3);
                break;
            case 2:
                holder.divider.setBackgroundResource(R.drawable.first_idiom_selector2);
                break;
            case 1:
                holder.divider.setBackgroundResource(R.drawable.first_idiom_selector1);
                break;
            case 0:
                holder.divider.setBackgroundResource(R.drawable.first_idiom_selector);
                break;
            default:
                break;
        }

        holder.title.setText(idiom.getName());
        holder.icon.setOnClickListener(new IdomBaikeClickListener(this, idiom));
        holder.root.setOnClickListener(new IdomItemClickListener(this, i));
        // For example, with 4 idioms, rows 0 to 2 show the badge and row 3 shows the check. With a
        // single idiom, row 0 is both first and last, so its tick is hidden and its check is
        // shown.
        if (i == idioms.size() - 1) {
            holder.badge.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.GONE);
        }
        return contentView;
    }


}
