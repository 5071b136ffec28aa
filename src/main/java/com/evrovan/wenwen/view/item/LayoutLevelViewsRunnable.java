/*
 * Places the end face and sizes the progress bar from the item's current progress; LevelItem posts
 * it 200 ms after initViews or showLevel, so it reads the background width later instead of during
 * those calls.
 */
package com.evrovan.wenwen.view.item;

import android.widget.RelativeLayout;

import com.evrovan.wenwen.R;

class LayoutLevelViewsRunnable implements Runnable
{
    final LevelItem owner;

    LayoutLevelViewsRunnable(LevelItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        //布局头像
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(
                (int)owner.context.getResources().getDimension(R.dimen.level_face_width),
                (int)owner.context.getResources().getDimension(R.dimen.level_face_height));
        // The left margin equals the distance startTranslate slides the start face, so the end
        // view sits exactly where the sliding face stops; with a 600 px wide background and
        // progress 45 both are 270 px.
        endParams.setMargins(owner.percentToPx(owner.getProgress2()) , 0, 0, 0);
        endParams.addRule(RelativeLayout.CENTER_VERTICAL);
        owner.endView.setLayoutParams(endParams);

        //根据progress布局level公章
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                owner.percentToPx(owner.getProgress2()) ,
                (int)owner.context.getResources().getDimension(R.dimen.level_progress_height));
        // The bar's width is the same progress offset, measured from the fixed level_margin
        // instead of from zero.
        progressParams.setMargins((int)owner.context.getResources().getDimension(R.dimen.level_margin),0,0,0);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        owner.progressView.setLayoutParams(progressParams);
    }
}
