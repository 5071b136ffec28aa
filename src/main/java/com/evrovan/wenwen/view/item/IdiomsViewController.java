/*
 * Sets up the idioms section: it shows the first five idioms in an expandable list and wires the
 * listeners that page, expand and scroll it. visibleIdioms is the list the IdiomAdapter holds, and
 * IdiomsMoreClickListener grows it later. The listener classes in this package read activity,
 * idiomsList, idioms and visibleIdioms directly, so setupViews must run before any of them fire.
 */
package com.evrovan.wenwen.view.item;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.IdiomAdapter;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Idioms.Idiom;
import com.evrovan.wenwen.view.ExpandableListViewInScrollView;

import java.util.ArrayList;

public class IdiomsViewController extends AbstractUIView {
    FragmentActivity activity;
    IdiomAdapter adapter;
    ArrayList<SearchDetailContainer.Idioms.Idiom> idioms;
    ExpandableListViewInScrollView idiomsList;
    private String keyword;
    private LinearLayout moreLayout;
    ArrayList<SearchDetailContainer.Idioms.Idiom> visibleIdioms = new ArrayList();

    public IdiomsViewController(FragmentActivity activity2, String keyword2, ArrayList<SearchDetailContainer.Idioms.Idiom> idioms2) {
        this.activity = activity2;
        this.idioms = idioms2;
        this.keyword = keyword2;
    }

    public void setupViews() {
        this.idiomsList = (ExpandableListViewInScrollView) this.activity.findViewById(R.id.idomsList);
        this.moreLayout = (LinearLayout) this.activity.findViewById(R.id.ll_idoms_more);
        TextView moreText = (TextView) this.activity.findViewById(R.id.idiom_search_more_tv);
        ImageView bottomBar = (ImageView) this.activity.findViewById(R.id.idiom_bottom_bar);
        // Start with the first five idioms
        int count = 0;
        for (SearchDetailContainer.Idioms.Idiom item : this.idioms) {
            // The loop walks every idiom but adds one only while count is 0 to 4, so 12 idioms
            // give 5 visible.
            if (count <= 4) {
                this.visibleIdioms.add(item);
                count++;
            }
        }
        // With five or fewer idioms, all of them are already visible, so the more row is hidden.
        if (this.idioms.size() <= 5) {
            this.moreLayout.setVisibility(View.GONE);
        }
        this.adapter = new IdiomAdapter(this.activity, this.keyword, this.visibleIdioms);
        this.idiomsList.setAdapter(this.adapter);
        // Posting defers the scroll to the top until the UI thread has handled the work already
        // queued.
        this.idiomsList.post(new ScrollToTopRunnable(this));
        this.idiomsList.setListViewHeightBasedOnChildren(this.idiomsList);
        this.idiomsList.setOnGroupClickListener(new IdiomGroupClickListener(this));
        this.idiomsList.setOnGroupCollapseListener(new IdiomGroupCollapseListener(this));
        this.moreLayout.setOnClickListener(new IdiomsMoreClickListener(this, moreText, bottomBar));
        // A sole idiom is expanded at once, and IdiomGroupClickListener then keeps it from
        // collapsing.
        if (this.idioms.size() == 1) {
            this.idiomsList.expandGroup(0);
        }
    }
}
