/*
 * Tracks the article pager and counts repeated settled scroll callbacks at either end. At position
 * 3, five in a row show an end-of-issue toast. At position 0, five in a row close the activity
 * with a slide-out animation. Selecting a page stores it as currentPage and updates the indicator.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.view.ViewPager;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.ToastUtils;

class ArticlePageChangeListener implements ViewPager.OnPageChangeListener {

    final ArticleActivity activity;


    ArticlePageChangeListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        if (position == 3 && positionOffset == 0 && positionOffsetPixels == 0) {
            activity.overscrollEnd++;
            if (activity.overscrollEnd>=5) {
                // Resetting to -5 means the next toast needs ten more callbacks at the end,
                // counting from -5 up to 5.
                activity.overscrollEnd = -5;
                ToastUtils.showToast(activity, "已经是本期最后一篇文章啦");
            }
        } else if(position==0&&positionOffset == 0&&positionOffsetPixels==0){
            activity.overscrollStart++;
            if(activity.overscrollStart>=5){
                // Closes the activity with no reset, so the count goes on rising if further
                // callbacks arrive before it is gone.
                activity.finish();
                activity.overridePendingTransition(
                        R.anim.stay, R.anim.out_to_left);
            }
        }else {
            // Any other scroll resets both counts.
            activity.overscrollEnd=0;
            activity.overscrollStart=0;
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.updatePageIndicator(position);
    }
}
