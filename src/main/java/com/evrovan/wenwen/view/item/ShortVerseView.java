/*
 * Shows verses from a search container in a short list. The first three appear at once, and the
 * rest are paged in ten at a time by ShortVerseMoreClickListener, which extends shownVerses from
 * verses and refreshes adapter. After binding, a posted task scrolls the page back to the top.
 */
package com.evrovan.wenwen.view.item;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.PoetryAdapter;
import com.evrovan.wenwen.bean.Verse;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.view.ListViewForScrollView;

import java.util.ArrayList;

public class ShortVerseView extends AbstractUIView{
    FragmentActivity activity;
    ArrayList<Verse> verses;
    /**
     * The adapter is built over this list, so appending to it and calling notifyDataSetChanged
     * updates the rows.
     */
    ArrayList<Verse> shownVerses = new ArrayList<Verse>();
    private String keyword;
    String tag;
    private ListViewForScrollView verseList;
    private LinearLayout moreLayout;
    PoetryAdapter adapter;
    SearchDetailContainer.Verses container;

    public ShortVerseView(FragmentActivity activity, String keyword, SearchDetailContainer.Verses container){

        this.activity = activity;
        this.keyword = keyword;
        this.container = container;

    }

    public void setupView(){

        verseList = (ListViewForScrollView) activity.findViewById(R.id.poetryList2);
        moreLayout= (LinearLayout) activity.findViewById(R.id.ll_poetry_more2);
        final TextView moreText = (TextView) activity.findViewById(R.id.poetry_search_more_tv2);
        final ImageView bottomBar = (ImageView) activity.findViewById(R.id.poetry_bottom_bar2);
        final ImageView moreIcon = (ImageView)activity.findViewById( R.id.menu_asr_custom_setting_imagebutton2);

        verses = container.getVerse();
        tag = container.getTag();

        // The count is checked before each add, so at most three verses are copied. With two
        // verses, both are shown.
        int limit = 0; //限制查询数
        for(Verse verse:verses){
            if(limit>2)break;
            shownVerses.add(verse);
            limit++;
        }
        // Three or fewer verses means everything is already shown, so the more link is hidden.
        if(verses.size() <=3){
            moreLayout.setVisibility(View.GONE);
        }

        adapter = new PoetryAdapter(activity,keyword,shownVerses,tag);
        verseList.setAdapter(adapter);
        verseList.post(new ShortVerseScrollTask(this));
        moreLayout.setOnClickListener(new ShortVerseMoreClickListener(this, moreText, bottomBar, moreIcon));
    }

}
