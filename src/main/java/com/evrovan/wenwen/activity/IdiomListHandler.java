/*
 * Loads idiom pages into IdomListActivity and drives its load-more button. onStart shows the
 * loading state, an accepted result appends the page and rebuilds the item layout, and a failure
 * restores a retry state. A page of fewer than 10 items is taken as the end of the list.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class IdiomListHandler extends ToastResponseHandler<IdomContainer> {
    final IdomListActivity activity;

    IdiomListHandler(IdomListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onResult(int i, Header[] headers, String s, IdomContainer idomContainer) {
        if (super.onResult(i, headers, s, idomContainer)) {
            ArrayList<IdomContainer.Idiom> idioms = idomContainer.getIdiom();
            if (idioms != null) {
                // Page size is read as 10. A page of 7 marks the end and disables the button,
                // while a page of 10 keeps it enabled for the next request.
                if (idioms.size() < 10) {
                    Log.e(IdomListActivity.class.getSimpleName(), "小于10个");
                    activity.loadingIcon.clearAnimation();
                    activity.moreText.setText("到底啦");
                    activity.endView.setVisibility(View.VISIBLE);
                    activity.moreText.setTextColor(activity.getResources().getColor(R.color.wakeng_color));
                    activity.moreButton.setClickable(false);
                } else {
                    Log.e(IdomListActivity.class.getSimpleName(), "等于10个");
                    activity.loadingIcon.clearAnimation();
                    activity.moreText.setText("更多");
                    activity.moreText.setTextColor(activity.getResources().getColor(R.color.edit_color));
                    activity.moreButton.setClickable(true);
                }
                // New items are appended, so earlier pages stay in activity.idioms across loads.
                activity.idioms.addAll(idioms);
                activity.adapter.notifyDataSetChanged();

                // The layout is rebuilt from every item, not just the new page. After three pages
                // of 10, all 30 views are recreated through getView with no recycled view and no
                // parent.
                activity.idiomLayout.removeAllViews();
                for (int j = 0; j < activity.idioms.size(); j++) {
                    activity.idiomLayout.addView(activity.adapter.getView(j, null, null));
                }
            } else {
                activity.loadingIcon.clearAnimation();
                activity.moreText.setText("服务器开小差了");
                activity.moreText.setTextColor(activity.getResources().getColor(R.color.edit_color));
                activity.moreButton.setClickable(true);
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        activity.loadingIcon.showAndAnimate();
        activity.moreText.setTextColor(activity.getResources().getColor(
                R.color.edit_color));
        activity.moreText.setText(R.string.loading2);
        // Disabling the button here blocks further clicks while this request runs; each outcome
        // branch then sets clickability again.
        activity.moreButton.setClickable(false);
        super.onStart();
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, String s, IdomContainer idomContainer) {
        // The base failure handling runs first, then the button is re-enabled with a retry text.
        super.onFailure(i, headers, throwable, s, idomContainer);
        activity.loadingIcon.clearAnimation();
        activity.moreText.setTextColor(activity.getResources().getColor(R.color.edit_color));
        activity.moreText.setText("加载失败，请再次点击尝试");
        activity.moreButton.setClickable(true);
    }
}
