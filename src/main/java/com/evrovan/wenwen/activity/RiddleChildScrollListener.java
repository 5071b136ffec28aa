/*
 * Tracks the visible range of RiddleItemChild's list. It requests more riddles when scrolling
 * stops with the last visible index equal to the adapter's count.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.widget.AbsListView;

class RiddleChildScrollListener implements AbsListView.OnScrollListener {
	
	final RiddleItemChild child; 

	RiddleChildScrollListener(RiddleItemChild child){
		this.child = child;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		
		// last equals getCount(). With 8 riddles, last is 8 and loadMoreRiddles receives 7, one
		// less than RiddleAnswerScrollListener passes in the same case.
		int last = child.adapter.getCount()-1+1;
		Log.e("onScrollStateChanged", last + "/" + child.lastVisibleIndex);
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& child.lastVisibleIndex == last) {    
			//loadmore after the last riddle shown, at index last - 1
			Log.e("onScrollStateChanged", last + "");
			child.loadMoreRiddles(last - 1);
			
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		child.visibleCount = visibleItemCount;
		child.lastVisibleIndex = firstVisibleItem + visibleItemCount-1;
	}
	
}
