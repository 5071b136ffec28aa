/*
 * Handles a tap on one card in the card strip. Blank or already highlighted cards are ignored.
 * Otherwise the highlight moves to the tapped card, the strip's pages are rebuilt, and both the
 * card pager and the idiom group pager scroll to the matching index.
 */
package com.evrovan.wenwen.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class CardClickListener implements View.OnClickListener {

    final CardPagerAdapter adapter;
    private final IdiomCard card;
    private final int position;

    CardClickListener(CardPagerAdapter cardPagerAdapter, IdiomCard card, int position) {
        this.adapter = cardPagerAdapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 当这个card没有文字时，或者当前card已经高亮了,则不处理
        if (TextUtils.isEmpty(card.getText()) || card.selected) {
            return;
        }

        // 取消所有 card 的高亮
        for (IdiomCard if_card : adapter.activity.cards) {
            if_card.setSelected(false);
        }
        // 将这张卡片设置为高亮状态
        card.setSelected(true);

        adapter.notifyDataSetChanged();

        Log.e("ActivityPlayIdom", position + "");
        // 先切换卡片，再切换成语组
        adapter.activity.cardPager.setCurrentItem(position - 2, true);
        adapter.activity.groupPager.setCurrentItem(position - 2, true);
    }

}
