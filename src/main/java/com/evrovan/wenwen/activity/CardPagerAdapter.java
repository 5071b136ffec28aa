/*
 * Builds the pages of the card strip, one page per card in the list, each a fifth of the pager
 * wide. The first two and last two positions are plain coloured fillers. The other positions show
 * an idiom one character per slot, styled by the card's selected flag and by the activity's
 * charIndex, charText and selectedSide. Because getItemPosition returns POSITION_NONE, each
 * notifyDataSetChanged rebuilds every page, and that is how highlight changes made by the
 * listeners reach the screen.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

class CardPagerAdapter extends PagerAdapter {

    /**
     * Owning activity, read for resources and for the character state used in styling;
     * CardClickListener also reaches the shared card list and both pagers through it.
     */
    final ActivityPlayIdom1 activity;
    /**
     * Cards in page order; the page count equals its size.
     */
    private ArrayList<IdiomCard> cards;

    public CardPagerAdapter(ActivityPlayIdom1 activityPlayIdom, ArrayList cards) {
        this.activity = activityPlayIdom;
        this.cards = cards;
    }

    /**
     * 有多少个界面
     */
    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // 判断页面视图是否对应该对象
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as the key object, so the view can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // PagerAdapter's default page width is 1, so each page takes a fifth of the pager and five
        // cards are visible at once.
        return 0.2f * super.getPageWidth(position);
    }

    /**
     * 相当于Adapter中的getView方法，创建并返回该位置的页面视图
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IdiomCard card = cards.get(position);
        View view;
        // These are the filler positions. With seven cards, positions 0, 1, 5 and 6 are filler and
        // only positions 2 to 4 show idioms. Fillers get no text and no click listener.
        if (position == 0 || position == cards.size() - 1
                || position == cards.size() - 2 || position == 1) {
            // 最前和最后用两个矩形填充
            view = View.inflate(activity, R.layout.text_idom, null);

            // A selected filler is red; any other filler is blue.
            if (card.selected) {
                view.setBackgroundColor(activity.getResources().getColor(
                        R.color.red));
            } else {
                view.setBackgroundColor(activity.getResources().getColor(
                        R.color.blue));
            }

        } else {
            view = View.inflate(activity, R.layout.text_idom, null);
            // The layout's four text slots hold the idiom's characters in order.
            TextView first = (TextView) view.findViewById(R.id.idom_text_first);
            TextView second = (TextView) view.findViewById(R.id.idom_text_second);
            TextView third = (TextView) view.findViewById(R.id.idom_text_third);
            TextView last = (TextView) view.findViewById(R.id.idom_text_last);
            // A four-character text fills every slot. Any other length shows only charText, in the
            // slot numbered by charIndex from 1 to 4, and leaves the other slots blank. A
            // charIndex outside 1 to 4 leaves all four slots blank.
            if (card.getText().length() == 4) {
                String text = card.getText();
                first.setText(text.substring(0, 1) + "");
                second.setText(text.substring(1, 2) + "");
                third.setText(text.substring(2, 3) + "");
                last.setText(text.substring(3, 4) + "");
            } else {
                switch (activity.charIndex) {
                    case 1:
                        first.setText(activity.charText);
                        break;
                    case 2:
                        second.setText(activity.charText);
                        break;
                    case 3:
                        third.setText(activity.charText);
                        break;
                    case 4:
                        last.setText(activity.charText);
                        break;
                    default:
                        break;
                }
            }
            // 如果position = 2 则处理第一个整字
            if (position == 2) {
                if (card.selected) {
                    view.setBackgroundResource(R.drawable.selected_idom_bg);
                    // 所点击的拼音所在汉字标注颜色
                    switch (activity.charIndex) {
                        case 1:
                            first.setText(activity.charText);
                            first.setBackgroundResource(R.drawable.selected_spell_bg);
                            first.setTextColor(activity.getResources().getColor(
                                    R.color.white));
                            break;
                        case 2:
                            second.setText(activity.charText);
                            second.setBackgroundResource(R.drawable.selected_spell_bg);
                            second.setTextColor(activity.getResources().getColor(
                                    R.color.white));
                            break;
                        case 3:
                            third.setText(activity.charText);
                            third.setBackgroundResource(R.drawable.selected_spell_bg);
                            third.setTextColor(activity.getResources().getColor(
                                    R.color.white));
                            break;
                        case 4:
                            last.setText(activity.charText);
                            last.setBackgroundResource(R.drawable.selected_spell_bg);
                            last.setTextColor(activity.getResources().getColor(
                                    R.color.white));
                            break;
                        default:
                            break;
                    }
                } else {
                    view.setBackgroundResource(R.drawable.unselected_idom_bg);

                    first.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));
                    second.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));
                    third.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));
                    last.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));

                }

            } else {
                // 深色为选中
                if (card.selected) {
                    // For cards after position 2, a selected card uses the normal title colour,
                    // and then one end character is highlighted in white.
                    view.setBackgroundResource(R.drawable.selected_idom_bg);

                    first.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color));
                    second.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color));
                    third.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color));
                    last.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color));

                    // 根据 selectedSide 高亮首字或尾字
                    if (activity.selectedSide % 2 == 0) {
                        // An even selectedSide highlights the first character and an odd one the
                        // last: 4 highlights the first, 3 the last. A negative odd value gives
                        // remainder -1, so it also picks the last.
                        first.setBackgroundResource(R.drawable.selected_spell_bg);
                        first.setTextColor(activity.getResources().getColor(
                                R.color.white));

                    } else {
                        last.setBackgroundResource(R.drawable.selected_spell_bg);
                        last.setTextColor(activity.getResources().getColor(
                                R.color.white));
                    }
                }
                // 浅色为未选中
                else {
                    // An unselected card past position 2 gets the faded background and faded text
                    // colour.
                    view.setBackgroundResource(R.drawable.unselected_idom_bg);
                    first.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));
                    second.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));
                    third.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));
                    last.setTextColor(activity.getResources().getColor(
                            R.color.idom_title_color_unselected));

                }
            }

            // The listener keeps this card's list index and subtracts two from it to get the pager
            // item to scroll to.
            view.setOnClickListener(new CardClickListener(this, card, position));
            container.addView(view);
        }
        return view;
    }

    /**
     * 返回 POSITION_NONE，使 notifyDataSetChanged() 时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Even when only one highlight changes, every live card page is rebuilt.
        return POSITION_NONE;
    }
}
