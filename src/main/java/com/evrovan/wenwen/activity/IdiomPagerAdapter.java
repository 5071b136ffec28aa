/*
 * ViewPager adapter that shows one page for each inner list of idioms. Each page inflates a list
 * view bound to an IdiomAdapter and an ItemClickListener, and both receive the page index. The
 * ItemClickListener also receives the page's list and adapter.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;

import java.util.ArrayList;

class IdiomPagerAdapter extends PagerAdapter {
    /**
     * Holds one inner list per page; getCount returns the outer list's size.
     */
    ArrayList<ArrayList<Idiom>> pages;
    final ActivityPlayIdom activity;

    public IdiomPagerAdapter(ActivityPlayIdom idom, ArrayList arraylist) {
        super();
        activity = idom;
        pages = arraylist;
    }

    public final int getCount() {
        return pages.size();
    }

    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == obj;
    }

    public final int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so the pager destroys and recreates every page on
        // notifyDataSetChanged instead of keeping it.
        return -2;
    }

    public final void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(activity, R.layout.item_idom_vp, null);
        ListView listView = (ListView) v.findViewById(R.id.lv_idom);
        ArrayList<Idiom> list = pages.get(position);
        IdiomAdapter adapter = new IdiomAdapter(this, list, position);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, position, list,
                adapter));
        // The page view is added to the container here and removed again in destroyItem.
        container.addView(v);
        return v;
    }
}
