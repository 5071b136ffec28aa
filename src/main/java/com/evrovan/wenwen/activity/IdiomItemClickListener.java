/*
 * Handles a tap on one idiom answer. It clears the idiom's selected mark, then records the answer
 * through selectAnswer when this page has no saved selection. When the same position is tapped
 * again, it instead drops the saved selections and later pages and refreshes both adapters. A page
 * is identified by the index of the adapter's item list in the host's pages list.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;

class IdiomItemClickListener implements View.OnClickListener {

	final IdiomAdapter adapter;
	private final Idiom idiom;
	private final int position;
	
	IdiomItemClickListener(IdiomAdapter idiomAdapter, 
			Idiom idiom, int position) {
		this.adapter=idiomAdapter;
		this.idiom=idiom;
		this.position=position;
	}

	@Override
	public void onClick(final View view) {
		//清除该答案的选中标记
		idiom.setSelected(false);
		adapter.notifyDataSetChanged();
		final int indexOf=adapter.host.pages.indexOf(adapter.items);
		if (null==adapter.host.activity.selectedPositions.get(indexOf)) {
			adapter.host.activity.selectAnswer(position,
					adapter.items, adapter.type,adapter,false);
		}else {
			Log.e("ActivityPlayIdom", "indexOf:"+indexOf+",idomTitls size:"+adapter.host.activity.playItems.size());
			//与之前选中的选项相同时，将其后的数据全部清空
			if (position==adapter.host.activity.selectedPositions.get(indexOf)) {
				// Counts down, so each removal at i+1 or i+2 lands above the indexes still to be
				// visited and does not shift them.
				for (int i = adapter.host.activity.playItems.size() - 1; i >= indexOf; i--) {					
					//清除对应的key记录
					adapter.host.activity.selectedPositions.remove(i);
					if (i<adapter.host.pages.size()-1) {
						adapter.host.activity.idiomContents.remove(i+1);
					}
					//容量之内，从第二列向后移除
					if (i<adapter.host.activity.playItems.size()-3) {
						adapter.host.activity.playItems.remove(i+2);
					}
				}
				adapter.host.activity.titleAdapter.notifyDataSetChanged();
				adapter.host.activity.contentAdapter.notifyDataSetChanged();
			}
		}
	}
}
