/*
 * Handles a tap on an idiom in one group page. The activity's busy flag blocks taps while a load
 * is running. If the group has no recorded choice, the tapped idiom's follow-on idioms are loaded.
 * Tapping the idiom already chosen just moves to the next group, and tapping a different one loads
 * again from it.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;
import com.evrovan.wenwen.statistics.StatLogger;

import java.util.ArrayList;

class IdiomItemClickListener2 implements AdapterView.OnItemClickListener {

    final IdiomGroupPagerAdapter pager;
    private final int position;
    private final ArrayList idioms;
    private final IdomListAdapter adapter;

    IdiomItemClickListener2(IdiomGroupPagerAdapter idiomGroupPagerAdapter,
                            int position, ArrayList idioms, IdomListAdapter adapter) {
        this.pager = idiomGroupPagerAdapter;
        this.position = position;
        this.idioms = idioms;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int clickedIndex, long id) {
        Idiom idiom=(Idiom)pager.groups.get(position).get(clickedIndex);
        Log.e("ActivityPlayIdom", idiom.getName() + " is clicked.");

        // 正在加载时忽略点击
        if (pager.activity.isBusy) {
            Log.e("ActivityPlayIdom", "can not click");
            return;
        }
        // The flag is set before any load. IdiomSearchResponseHandler clears it on failure or
        // after a result, and the re-tap branch below clears it itself.
        pager.activity.isBusy = true;
        // Keys are group indexes, and the response handler stores a key only after a load yields
        // candidates, so null means this group has no chosen idiom yet.
        Integer selectedIndex = (Integer) pager.activity.selectedIndexes.get(position);

        if (selectedIndex == null) {
            Log.e("ActivityPlayIdom", "new Data");

            pager.activity.loadIdioms(clickedIndex, idioms, position, adapter, false);
            StatLogger.logClickWithoutTarget("idiomClick",
                    "WWIdiomSearchResultViewController", null, pager.activity);
        } else {
            // 如果点击的是当前选中的成语，直接切换到下一组
            if (selectedIndex == clickedIndex) {
                pager.activity.isBusy = false;
                pager.activity.groupPager.setCurrentItem(position + 1);
                return;
            }
            // 该组已有选中成语，点击了另一个成语
            else {
                pager.activity.loadIdioms(clickedIndex, idioms, position, adapter);
            }

        }
    }
}
