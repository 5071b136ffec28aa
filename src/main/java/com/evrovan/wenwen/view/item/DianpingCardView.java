/*
 * Fills a card's LinearLayout with at most three shop rows built by ShopListAdapter from the
 * result items, and wires the "more" row to SearchResultMoreClickListener. The constructor records
 * the item count and stores the search keyword in a static field, so every instance shares the
 * keyword most recently set. bindViews then adds the rows, hides the divider under the last one,
 * and records shownCount and lastItemView on the card.
 */
package com.evrovan.wenwen.view.item;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;

public class DianpingCardView extends AbstractUIView {
	static final String logTag = DianpingCardView.class.getSimpleName();
	private SearchDetailContainer.Results data;
	FragmentActivity activity;
	/**
	 * Stays 0 when the result has no item list, and bindViews then adds no rows.
	 */
	int totalCount;
	static String keyword;
	LinearLayout dianpingLayout;
	LinearLayout moreLayout;
	LinearLayout moreLabelLayout;
	ShopListAdapter adapter;
	int shownCount = 0;

	View lastItemView;

	public DianpingCardView(SearchDetailContainer.Results paramResults,
			String paramString,
			FragmentActivity paramBFActivity) {
		this.data = paramResults;
		this.activity = paramBFActivity;
		DianpingCardView.keyword = paramString;
		if (paramResults.getItem() != null) {
			this.totalCount = paramResults.getItem().size();
		}
	}

	/**
	 * With 5 items, rows 0 to 2 are added, row 2 loses its divider and becomes lastItemView,
	 * shownCount becomes 3, and the more row stays enabled. With 2 items, rows 0 and 1 are added,
	 * row 1 loses its divider, and the more row is disabled.
	 */
	public void bindViews() {
		int count = 0;
		this.dianpingLayout = ((LinearLayout) activity
				.findViewById(R.id.lv_list_item_dianping));
		this.moreLayout = ((LinearLayout) activity.findViewById(R.id.ll_more));
		this.moreLabelLayout = ((LinearLayout) activity
				.findViewById(R.id.ll_more_label));
		this.moreLayout.setOnClickListener(new SearchResultMoreClickListener(
				this));
		if (data.getItem() != null) {
      adapter = new ShopListAdapter(this.data.getItem(), this.activity, true);
			if (this.totalCount > 3) {
				for (count = 0; count < 3; ++count) {
					// Each row is built fresh, with no recycled view and no parent, since the rows
					// go straight into a LinearLayout and not a list.
					View view = adapter.getView(count, null, null);
					if (count == 2) {
						view.findViewById(R.id.divider).setVisibility(
								View.INVISIBLE);
						this.lastItemView = view;
					}
					dianpingLayout.addView(view);
				}
				shownCount = 3;
			} else {
				for (count = 0; count < this.totalCount; ++count) {
					View view = adapter.getView(count, null, null);
					if (count == this.totalCount - 1) {
						view.findViewById(R.id.divider).setVisibility(
								View.INVISIBLE);
						this.lastItemView = view;
					}
					dianpingLayout.addView(view);
				}
				shownCount = this.totalCount;
				// 如果数量不超过3，则不显示more按钮所在的layout和其中的文字图标
				moreLabelLayout.setVisibility(View.GONE);
				moreLayout.setEnabled(false);
			}
		}
	}

}
