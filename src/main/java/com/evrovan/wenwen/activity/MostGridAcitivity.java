/*
 * Shows a fixed list of ten record categories in a ListView framed by image header and footer
 * rows, with buttons to open the search screen or close this one. The adapter gets the category
 * names plus a list of recent items that starts empty.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

public class MostGridAcitivity extends BaseActivity implements View.OnClickListener{
	ArrayList<String> categoryNames;
	ArrayList<String> recentItems;
	private ListView gridList;
	private MostGridAdapter gridAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The window background is set before super.onCreate() and before the layout is inflated.
    	getWindow().setBackgroundDrawableResource(R.color.most_back);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most_grid);
        gridList = (ListView) findViewById(R.id.most_category);
        recentItems = new ArrayList<String>();
        categoryNames = new ArrayList<String>();
        categoryNames.add("世界最贵");
        categoryNames.add("世界最早");
        categoryNames.add("世界最长");
        categoryNames.add("世界最高");
        categoryNames.add("世界最小");
        categoryNames.add("世界最大");
        categoryNames.add("世界最美");
        categoryNames.add("世界十大");
        categoryNames.add("世界吉尼斯纪录");
        categoryNames.add("中国之最");
        gridAdapter = new MostGridAdapter(this, recentItems, categoryNames);
        View header = View.inflate(this, R.layout.image_header_grid, null);
        View bottom = View.inflate(this, R.layout.image_footer_grid, null);
        // Header and footer are added before setAdapter(), which older Android versions require
        // for ListView.
        gridList.addHeaderView(header);
        gridList.addFooterView(bottom);
        gridList.setAdapter(gridAdapter);
        findViewById(R.id.most_close_splenid).setOnClickListener(this);
        findViewById(R.id.most_search_splenid).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.most_search_splenid:
	        	// Opening search also applies the back transition and logs the click for
	        	// statistics.
	        	startActivity(new Intent(this, MostListSearchActivity1.class));
	        	WenwenUtils.applyBackTransition(this);
	            StatLogger.logClickWithoutTarget("worldTopSearch", "WWSTopWorldViewController", null, this);	
	        	break;
        	// Closing simply finishes this screen, returning to whatever started it.
        	case R.id.most_close_splenid:
        		this.finish();
				break;
        	default:
        		break;
        }
    }

   

}
