/*
 * Applies a search type choice and shows its label. Position 1 fetches the pronunciation of the
 * query; any other position hides the divider and the spell view and drops the fetched
 * pronunciation.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.IndexCallback;

class SearchIdomPinyinSelectListener implements IndexCallback {

	final SearchIdomActivity activity;
	
	SearchIdomPinyinSelectListener(SearchIdomActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public void onItemSelected(int position) {
		activity.searchTypeView.setText((CharSequence) activity.searchTypes.get(position));

		// 选择接龙,自动搜索拼音并显示,从非接龙模式切换也进行自动搜索
		if (position == 1) {
			// Fetches only when the spell view is not already visible and there is input, so
			// choosing the same mode again does not fetch again.
			if (activity.spellView.getVisibility() != View.VISIBLE
					&& !activity.isInputEmpty()) {
				activity.queryPronunciation(activity.query);
			}
		} else {
			activity.findViewById(R.id.divider).setVisibility(View.GONE);
			activity.spellView.clearAnimation();
			activity.spellView.setVisibility(View.GONE);
			activity.pronunciation = null;
		}
	}

}
