/*
 * Supplies the pages of a ViewPager that shows items three to a screen. The first and last
 * positions are blank spacer views. Every other page splits its item's four-character label across
 * four TextViews, or, when the label has another length, fills only the box chosen by the
 * activity's blankIndex with blankText. Styling depends on the item's selected flag, and position
 * 1 is styled by blankIndex. Other selected pages circle the first or last character according to
 * the parity of answerIndex. Each real page gets a PlayItemClickListener that carries its item and
 * position.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

 class IdomPagerAdapter extends PagerAdapter {

    final ActivityPlayIdom activity;
    /**
     * Passed in as a raw list, so it must hold only PlayIdomItem objects.
     */
    private ArrayList<PlayIdomItem> pages;
    
    public IdomPagerAdapter(ActivityPlayIdom activity, ArrayList pages){
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns each page view as its own key, so an identity check is enough.
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    
    @Override
    public float getPageWidth(int position) {
        // Each page takes a third of the pager width: the default 1.0 becomes 0.33, so about three
        // pages fit side by side.
        return super.getPageWidth(position) * 0.33f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0 || position == pages.size()-1) {
            // the first and last pages are empty placeholders
            view = new View(activity);
            return view;
        }else{
            view = View.inflate(activity, R.layout.text_idom, null);
            TextView firstText = (TextView) view.findViewById(R.id.idom_text_first);
            TextView secondText = (TextView) view.findViewById(R.id.idom_text_second);
            TextView thirdText = (TextView) view.findViewById(R.id.idom_text_third);
            TextView lastText = (TextView) view.findViewById(R.id.idom_text_last);
            PlayIdomItem item = pages.get(position);
            // One character goes into each box: a label "ABCD" puts A, B, C and D in the first to
            // fourth boxes.
            if(item.getLabel().length()==4){
                String label = item.getLabel();
                String first = label.substring(0, 1);
                String second = label.substring(1, 2);
                String third = label.substring(2, 3);
                String last = label.substring(3, 4);
                
                firstText.setText(String.valueOf(first));
                secondText.setText(String.valueOf(second));
                thirdText.setText(""+third);
                lastText.setText(""+last);
            }else{
                    // Only the box at blankIndex 1 to 4 gets blankText. Any other index leaves all
                    // four boxes at their layout defaults.
                    switch (activity.blankIndex) {
                    case 1:
                        firstText.setText(activity.blankText);
                        break;
                    case 2:
                        secondText.setText(activity.blankText);
                        break;
                    case 3:
                        thirdText.setText(activity.blankText);
                        break;
                    case 4:
                        lastText.setText(activity.blankText);
                        break;
                }
            }
            // Position 1 is styled separately from every other real page.
            if (position != 1) {
                if(item.selected){
                    view.setBackgroundResource(R.drawable.selected_idom_bg);
                    firstText.setTextColor(activity.getResources().getColor(R.color.idom_title_color));
                    secondText.setTextColor(activity.getResources().getColor(R.color.idom_title_color));
                    thirdText.setTextColor(activity.getResources().getColor(R.color.idom_title_color));
                    lastText.setTextColor(activity.getResources().getColor(R.color.idom_title_color));
                    // On a selected page an even answerIndex circles the first character and an
                    // odd one circles the last, both in white. For example, answerIndex 3 circles
                    // the fourth box.
                    if ((activity.answerIndex % 2) == 0){
                        firstText.setBackgroundResource(R.drawable.circle);
                        firstText.setTextColor(activity.getResources().getColor(R.color.white));
                    }else{
                        lastText.setBackgroundResource(R.drawable.circle);
                        lastText.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                }else{
                    view.setBackgroundResource(R.drawable.unselected_idom_bg);
                    firstText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                    secondText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                    thirdText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                    lastText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                }
            }else{
                // At position 1 a selected page refills the blank box and circles it in white. Its
                // other boxes keep their layout text color.
                if(item.selected){
                    view.setBackgroundResource(R.drawable.selected_idom_bg);
                    switch (activity.blankIndex) {
                    case 1:
                        firstText.setText(activity.blankText);
                        firstText.setBackgroundResource(R.drawable.circle);
                        firstText.setTextColor(activity.getResources().getColor(R.color.white));
                        break;
                    case 2:
                        secondText.setText(activity.blankText);
                        secondText.setBackgroundResource(R.drawable.circle);
                        secondText.setTextColor(activity.getResources().getColor(R.color.white));
                        break;
                    case 3:
                        thirdText.setText(activity.blankText);
                        thirdText.setBackgroundResource(R.drawable.circle);
                        thirdText.setTextColor(activity.getResources().getColor(R.color.white));
                        break;
                    case 4:
                        lastText.setText(activity.blankText);
                        lastText.setBackgroundResource(R.drawable.circle);
                        lastText.setTextColor(activity.getResources().getColor(R.color.white));
                        break;
                    }
                }else{
                    // An unselected position 1 uses the same dimmed colors as the other unselected
                    // pages.
                    view.setBackgroundResource(R.drawable.unselected_idom_bg);

                    firstText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                    secondText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                    thirdText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                    lastText.setTextColor(activity.getResources().getColor(R.color.idom_title_color_unselected));
                }
            }
            // The listener gets the adapter, the item and the position so that a tap can act on
            // this exact page.
            view.setOnClickListener(new PlayItemClickListener(this, item, position));
            container.addView(view);
        }
        return view;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so changes
        // to selection or blank state are redrawn.
        return POSITION_NONE;
    }
	
}
