/*
 * Pages more verses into the short verse list. Each click appends up to ten verses from the full
 * list to the shown list and refreshes the adapter. Once the end is reached, the label switches to
 * its end text and colour, and the more icon is replaced by the bottom bar.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class ShortVerseMoreClickListener implements View.OnClickListener {
	final ShortVerseView owner;
	private final TextView moreText;
	private final ImageView bottomBar;
	private final ImageView moreIcon;

	ShortVerseMoreClickListener(ShortVerseView owner, TextView moreText, ImageView bottomBar, ImageView moreIcon) {
		this.owner = owner;
		this.moreText = moreText;
		this.bottomBar = bottomBar;
		this.moreIcon = moreIcon;
	}

	@Override
	public void onClick(View view) {
		System.out.println("onclick");
		int size = this.owner.shownVerses.size();
		System.out.println(owner.verses.size());
		// Example: with 3 shown of 12, 3+10 >= 12, so verses 3 to 11 are added and the end state
		// is shown. With 20 total, verses 3 to 12 are added instead.
		if (size + 10 >= this.owner.verses.size()) {
			this.owner.shownVerses.addAll(this.owner.verses.subList(size, this.owner.verses.size()));
			this.moreText.setText("到底了");
			this.moreText.setTextColor(this.owner.activity.getResources().getColor(R.color.wakeng_color));
			this.bottomBar.setVisibility(View.VISIBLE);
			this.moreIcon.setVisibility(View.GONE);
		} else {
			this.moreText.setText("更多");
			this.moreText.setTextColor(this.owner.activity.getResources().getColor(R.color.edit_color));
			this.owner.shownVerses.addAll(this.owner.verses.subList(size, size + 10));
		}

		this.owner.adapter.notifyDataSetChanged();
	}
}
