/*
 * Lists the records of one category, named by the "query" intent extra, fetching 10 at a time
 * through ApiClient from an offset equal to the number of items already held. The loading flag
 * keeps requests from overlapping, and the footer animation is shown whenever a request starts.
 * Scroll callbacks track the last visible position, and when scrolling stops at the threshold, the
 * next page is requested.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.SjzzAdapter;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.ArrayList;

public class MostListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {
    AnimItemView footerAnim;
    SjzzAdapter adapter;
    ArrayList<Sjzz> items = new ArrayList<Sjzz>();
    ListView listView;
    private String query;
    /**
     * While true, requestCategory() sends nothing.
     */
    boolean loading;
    View footerView;
    /**
     * List position of the last visible row, written by onScroll() and read by
     * onScrollStateChanged().
     */
    private int lastVisibleItem = 0;
    private int firstVisibleItem;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.most_search_splenid:
	        	startActivity(new Intent(this, MostListSearchActivity1.class));
	        	WenwenUtils.applyBackTransition(this);
	            StatLogger.logClickWithoutTarget("worldTopSearch", "WWSTopWorldListViewController", null, this);	
	        	break;
        	case R.id.most_back_splenid:
        		this.finish();
				break;
        	default:
        		break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	getWindow().setBackgroundDrawableResource(R.color.most_back);
        super.onCreate(savedInstanceState);
        getSupportActionBar();
        setContentView(R.layout.activity_list_most1);
        Intent i = getIntent();
        if (i != null) {
            // query names the category; it is used both as the screen title and as the request's
            // filter value.
            query = i.getStringExtra("query");
        }
        
        imageLoader2.setLoadingImage(R.drawable.blue_loading);
        initViews();
        loadData();
    }

    private void loadData() {
        requestCategory(query);
    }


    private void initViews() {
        findViewById(R.id.most_back_splenid).setOnClickListener(this);
        findViewById(R.id.most_search_splenid).setOnClickListener(this);
        ((TextView) findViewById(R.id.category_most_name)).setText(query);
        listView = (ListView) findViewById(R.id.category_most);
        adapter = new SjzzAdapter(items, this,
        		imageLoader2);
        footerView = View.inflate(this, R.layout.footer_view_most, null);

       View await = View.inflate(this, R.layout.image_header, null);
       // Header and footer are added before setAdapter(), as older ListView versions require; the
       // footer starts hidden.
       listView.addHeaderView(await);
        footerAnim = (AnimItemView) footerView.findViewById(R.id.animation_bar);
        footerAnim.showAndAnimate();
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }
    private void requestCategory(String query) {

        if (!loading) {
            loading = true;
	        // Removing before adding keeps the footer from being attached twice.
	        listView.removeFooterView(footerView);
	        listView.addFooterView(footerView);
	        footerView.setVisibility(View.VISIBLE);
            // The offset is the current item count and the page size is 10; for example, with 30
            // items held, this asks for items 30 to 39. MostListResponseHandler is given this
            // activity for the result.
            ApiClient.getInstance(this).listSjzz(
                    this,
                    "category",
                    query,
                    items.size(),
                  10,
                    new MostListResponseHandler(this, this));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Loads the next page when scrolling comes to rest with the last visible position equal to
        // adapter.getCount(); for example, with 10 items that is position 10.
        int itemsLastIndex = adapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1;// 加上底部的footerView
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem == lastIndex) {
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = visibleItemCount;
        // For example, a first visible position of 5 with 6 visible rows gives a last visible
        // position of 10.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }
}
