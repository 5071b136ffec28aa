/*
 * ListView carrying a helper that sets a list's layout height to the sum of its rows and dividers.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在另一个滚动列表中的ListView，高度可按全部子项设定
 */
public class SecondListView extends ListView {

    public SecondListView(Context context) {
        super(context);
    }

    public SecondListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 把列表高度设为全部子项高度之和（含分隔线），使它在外层滚动容器中完整显示
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // The list measured is the one passed in, which need not be this view.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the list has width 0, so the screen width is used as the limit instead.
        int width = MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth()
                : getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view and measured with unlimited height.
            View item = adapter.getView(i, null, listView);
            item.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers only fall between rows, so three 50-pixel rows with 2-pixel dividers give 150 +
        // 2 * 2 = 154. An empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
