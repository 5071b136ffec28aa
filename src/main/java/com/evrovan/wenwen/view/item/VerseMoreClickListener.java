/*
 * Pages more verses into the verse search list, appending up to ten from the full list per click.
 * Once all verses are shown, the label switches to its end state. It then refreshes whichever
 * adapter the owner created.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class VerseMoreClickListener implements View.OnClickListener {
    final VerseSearchView owner;
    private final TextView moreText;
    private final ImageView bottomBar;
    private final ImageView moreIcon;

    VerseMoreClickListener(VerseSearchView owner, TextView moreText, ImageView bottomBar, ImageView moreIcon) {
        this.owner = owner;
        this.moreText = moreText;
        this.bottomBar = bottomBar;
        this.moreIcon = moreIcon;
    }

    @Override
    public void onClick(View view) {
        int size = this.owner.shownVerses.size();
        // Example: with 5 shown of 30, 15 < 30, so verses 5 to 14 are added. At 25 shown, 35 >=
        // 30, so verses 25 to 29 are added and the end text appears.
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

        // The owner creates only one adapter: verseAdapter when the tag is empty,
        // conditionalAdapter otherwise, so the null check selects the one in use.
        if (this.owner.verseAdapter != null) {
            this.owner.verseAdapter.notifyDataSetChanged();
        } else {
            this.owner.conditionalAdapter.notifyDataSetChanged();
        }
    }
}
