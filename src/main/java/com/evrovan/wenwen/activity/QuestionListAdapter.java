/*
 * Supplies a two-section list model for QuestionListActivity. Section 0 shows the strings in items
 * under the first title. Section 1 has a title but no rows.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.R;

import java.util.ArrayList;
import java.util.List;

class QuestionListAdapter  {
	
	final QuestionListActivity activity;

	/** Section Header */
	public String goodAtTitle;
	public String guessLikeTitle;
	
	/** Item List */
	public List<String> items;
	
	QuestionListAdapter(QuestionListActivity activity) {
		this.activity = activity;
		goodAtTitle = activity.getString(R.string.title_all_good_at);
		guessLikeTitle = activity.getString(R.string.title_guess_you_like);
		items = new ArrayList<String>();
	}

	public int getSectionCount() {
		return 2;
	}

	/**
	 * Any section other than 0 reports zero rows, so getItemCount(1) returns 0.
	 */
	public int getItemCount(int section) {
		int count = 0;
		switch (section) {
		case 0:
			count = items.size();
			break;
			
		case 1:
			break;

		}
		return count;
	}

	public String getSectionTitle(int section) {
		String title = "";

		switch (section) {
		case 0:
			title = goodAtTitle;
			break;
		case 1:
			title = guessLikeTitle;
			break;
		}
		return title;
	}

	/**
	 * Returns "" for every section except 0. For section 0, position must lie within items.
	 */
	public String getItem(int section, int position) {
		String hero = "";
		
		switch (section) {
		case 0:
			hero = items.get(position);
			break;
		case 1:
			break;
		}
		return hero;
	}

}
