/*
 * Shows a list of riddles passed in the intent under "riddles", revealing them in steps: nine at
 * first, then up to ten more on each loadMoreRiddles call made by RiddleChildScrollListener. At
 * the end the footer switches to its end-of-list look. allRiddles holds every riddle, and
 * shownRiddles holds the part RiddleSimilarAdapter displays.
 */
package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.ArrayList;

/**
 * 列表中child显示谜题详请
 * 
 */
public class RiddleItemChild extends BaseActivity {
	private static final String TAG = RiddleItemChild.class.getSimpleName();
	
	private AnimItemView loadingView; // 加载更多

	private ListView riddleList; // 内部的list

	private View footerView;
	RiddleSimilarAdapter adapter; // 显示riddles的数据缓冲器
	

	LinearLayout container;

	/** 提示 view of the row shown last, set by the adapter */
	LinearLayout hintLayout;
	/** set by the scroll listener: last visible row and number of visible rows */
	int lastVisibleIndex;
	int visibleCount;

	int position;

	ArrayList<Riddle> allRiddles = new ArrayList<Riddle>();  // 所有的谜题
	ArrayList<Riddle> shownRiddles = new ArrayList<Riddle>(); // 显示的谜题
	int loadedCount = 0;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {

        getSupportActionBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.riddle_item_child2);
		setActionBarTitle("查看更多");
		loadRiddles();
	}

	// 加载谜题列表
	private void loadRiddles() {
		// The intent must carry the "riddles" extra; it replaces the empty list made when the
		// field was declared.
		allRiddles = (ArrayList<Riddle>)getIntent().getExtras().getSerializable("riddles");
		
		// 显示riddles信息
		riddleList = (ListView) findViewById(R.id.riddleLists);
		footerView = View.inflate(this, R.layout.footer_view_most, null);
		loadingView = (AnimItemView) footerView.findViewById(R.id.animation_bar);
		loadingView.showAndAnimate();
		footerView.setVisibility(View.GONE);
		
		// The footer is added before setAdapter, which ListView requires on older platforms.
		riddleList.addFooterView(footerView);
		
		// Positions 0 to 8 are shown first, or all of them when there are fewer than nine.
		shownRiddles.addAll(allRiddles.subList(0, Math.min(9, allRiddles.size())));
		adapter = new RiddleSimilarAdapter(this, getApplicationContext(), shownRiddles);
		riddleList.setAdapter(adapter);
		riddleList.setOnScrollListener(new RiddleChildScrollListener(this));
	}

	// 加载更多
	public void loadMoreRiddles(int index) {
		// 后面还有超过10个时，加载10个
		if (index + 10 < allRiddles.size()) {
			// index is treated as the last position already shown, and the two add branches are
			// exclusive. Example with 25 riddles: index 8 adds 9 to 18, index 18 adds 19 to 24,
			// and index 24 adds none but passes the end test below.
			for (int i = index + 1; i <= index+10; i++) {
				shownRiddles.add(allRiddles.get(i));
			}
			adapter.notifyDataSetChanged();
		} 
		// 加载小于等于9个
		if(allRiddles.size() <= index+10) {
			for (int i = index + 1; i < allRiddles.size(); i++) {
				shownRiddles.add(allRiddles.get(i));
			}
			adapter.notifyDataSetChanged();
		}
		// 到底部，显示最后
		if(allRiddles.size() == index + 1) {
			// Reached only when index is the last riddle: the fake bottom and end text appear, the
			// animation stops and tv_foot is hidden.
			View hide = footerView.findViewById(R.id.bottom_bar); // 假的底部
			View bottomTv = footerView.findViewById(R.id.bottom_tv); 
			hide.setVisibility(View.VISIBLE);
			bottomTv.setVisibility(View.VISIBLE);
			loadingView.clearAnimation(); // 停止动画
			footerView.findViewById(R.id.tv_foot).setVisibility(View.GONE);
		}
		
		
	}

}
