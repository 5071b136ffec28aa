/*
 * Handles a tap on an idiom row. It finds which group this row's list belongs to, then asks the
 * activity to load idioms for the tapped position unless that same row is already selected in the
 * group.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.view.View;

class IdomItemClickListener implements View.OnClickListener {

    final IdomListAdapter adapter;
    private final int position;

    IdomItemClickListener(IdomListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // isBusy is set before the lookup. It is cleared here only when the row already
        // selected in this list is tapped again.
        adapter.host.activity.isBusy = true;
        int indexOf = adapter.host.groups
                .indexOf(adapter.idioms);
        // When the group has no selection yet, loading goes through the overload with the extra
        // false argument. When a different row is selected, it goes through the shorter overload.
        if (adapter.host.activity.selectedIndexes.get(indexOf) == null) {

            adapter.host.activity.loadIdioms(position,
                    adapter.idioms, adapter.selectedPos, adapter, false);

        } else {
            //考虑点击同一个词
            Integer tempPos = adapter.host.activity.selectedIndexes.get(indexOf);
            // tempPos is an Integer and position an int, so == unboxes and compares values.
            // tempPos is known to be non-null here.
            if (tempPos == position) {
                adapter.host.activity.isBusy = false;
            } else {
                adapter.host.activity.loadIdioms(position,
                        adapter.idioms, adapter.selectedPos, adapter);
                Log.e("ActivityPlayIdom", "indexOf:" + indexOf + ",idomTitls size:" + adapter.host.activity.cards.size());
            }

        }

    }
}
