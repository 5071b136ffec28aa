/*
 * Supplies the pages of the idiom group pager. Each page is a list view showing one group of
 * candidate idioms, with its own list adapter and an item click listener that knows the group's
 * index. Click listeners read groups directly. POSITION_NONE makes every page rebuild on
 * notifyDataSetChanged, so groups added or removed elsewhere show at once.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;

import java.util.ArrayList;

class IdiomGroupPagerAdapter extends PagerAdapter {

    final ActivityPlayIdom1 activity;
    ArrayList<ArrayList<Idiom>> groups;

    public IdiomGroupPagerAdapter(ActivityPlayIdom1 activityPlayIdom, ArrayList groups) {
        this.activity = activityPlayIdom;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // 判断页面视图是否对应该对象
        return view == obj;
    }

    /**
     * 返回 POSITION_NONE，使 notifyDataSetChanged() 时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 相当于Adapter中的getView方法，创建并返回该位置的成语列表页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View layout = View.inflate(activity, R.layout.item_idom_vp, null);

        final ListView listView = (ListView) layout.findViewById(R.id.lv_idom);

        // The adapter and the listener share this group list, so selection flags set later on its
        // idioms appear on this page after a redraw.
        final ArrayList<Idiom> idioms = groups.get(position);
        final IdomListAdapter adapter = new IdomListAdapter(this, idioms, position);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new IdiomItemClickListener2(this, position, idioms, adapter));
        // 将页面添加到ViewPager中
        container.addView(layout);

        return layout;
    }

}
