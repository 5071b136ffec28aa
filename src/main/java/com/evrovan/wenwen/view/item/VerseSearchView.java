/*
 * Shows verses from a search container in an expandable list, with the first five visible and the
 * rest paged in by VerseMoreClickListener. The container tag picks the adapter: an empty tag uses
 * PoetryAdapter2, any other tag uses PoetryAdapter. The listeners share this object's fields. They
 * keep one group open at a time, swallow group clicks when only one verse is shown, and nudge the
 * scroll view by scrollOffset on each collapse, with ScrollBackTask flipping its sign.
 */
package com.evrovan.wenwen.view.item;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.PoetryAdapter;
import com.evrovan.wenwen.adapter.PoetryAdapter2;
import com.evrovan.wenwen.bean.Verse;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.view.ExpandableListViewInScrollView;

import java.util.ArrayList;

public class VerseSearchView extends AbstractUIView {

    String tag;
    /**
     * Amount for the next post-collapse scroll; it starts at 1 and alternates sign with each
     * collapse.
     */
    int scrollOffset;
    PoetryAdapter conditionalAdapter;
    private String keyword;
    PoetryAdapter2 verseAdapter;
    FragmentActivity activity;
    ArrayList<Verse> verses;
    ArrayList<Verse> shownVerses = new ArrayList<Verse>();
    ExpandableListViewInScrollView verseList;
    private LinearLayout moreLayout;
    SearchDetailContainer.Verses container;

    public VerseSearchView(FragmentActivity activity, String keyword, SearchDetailContainer.Verses container) {
        this.activity = activity;
        this.keyword = keyword;
        this.container = container;
    }

    public void setupView() {
        verseList = (ExpandableListViewInScrollView) activity.findViewById(R.id.poetryList);
        moreLayout = (LinearLayout) activity.findViewById(R.id.ll_poetry_more);
        final TextView moreText = (TextView) activity.findViewById(R.id.poetry_search_more_tv);
        final ImageView bottomBar = (ImageView) activity.findViewById(R.id.poetry_bottom_bar);
        final ImageView moreIcon = (ImageView) activity.findViewById(R.id.menu_asr_custom_setting_imagebutton1);

        verses = container.getVerse();
        tag = container.getTag();


        int limit = 0;//限制查询数
        for (Verse verse : verses) {
            // This loop visits the whole list but copies only the first five verses (limit 0 to
            // 4).
            if (limit <= 4) {
                shownVerses.add(verse);
                limit++;
            }
        }

        // Five or fewer verses are all shown already, so the more link is hidden.
        if (verses.size() <= 5) {
            moreLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(tag)) { //查找答案的情况
            verseAdapter = new PoetryAdapter2(activity, keyword, shownVerses, tag);
            Log.e("adapter", "查找答案");
            // A single verse gets an empty selector. Its group is also opened at the end of setup
            // and kept open by the group click listener.
            if (shownVerses.size() == 1) {
                verseList.setSelector(R.drawable.empty_color_selector);
            }
            verseList.setAdapter(verseAdapter);
        } else {
            conditionalAdapter = new PoetryAdapter(activity, keyword, shownVerses, tag);
            Log.e("adapter", "问属性");
            verseList.setAdapter(conditionalAdapter);
        }

        // Posted, so the scroll to top runs later on the UI thread, after this setup returns.
        verseList.post(new ScrollToTopTask(this));
        verseList.setListViewHeightBasedOnChildren(verseList);

        // a single verse cannot be collapsed by clicking its group
        verseList.setOnGroupClickListener(new SingleVerseGroupClickListener(this));

        verseList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));

        // Set before the collapse listener is registered, so the first collapse scrolls by +1.
        scrollOffset = 1;
        verseList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        moreLayout.setOnClickListener(new VerseMoreClickListener(this, moreText, bottomBar, moreIcon));
        // A lone verse is expanded immediately; the expand listener then has no other group to
        // collapse.
        if (verses.size() == 1) {
            verseList.expandGroup(0);
        }
    }
}
