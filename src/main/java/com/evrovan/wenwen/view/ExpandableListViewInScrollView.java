/*
 * ExpandableListView for use inside a ScrollView. onMeasure asks for as much height as the content
 * needs instead of scrolling itself. setListViewHeightBasedOnChildren instead fixes a given list's
 * layout height to the summed heights of its group rows, plus the child rows of expanded groups,
 * plus the dividers between them.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 在ScrollView中使用的ExpandableListView：按展开的内容全部显示
 */
public class ExpandableListViewInScrollView extends ExpandableListView {

    public ExpandableListViewInScrollView(Context context) {
        super(context);
    }

    public ExpandableListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list measure all its rows; shifting by 2 keeps
        // the size out of the top two bits, where MeasureSpec stores the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 把高度设为全部组行与已展开的子行高度之和
     */
    public void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at most as wide as the list, or as wide as the screen before the list
        // has been laid out.
        int width = MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth()
                : getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int rows = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Each view is built fresh with no convertView, only for measuring; the expanded flag
            // is passed so the group row measures in its current state.
            View group = adapter.getGroupView(g, listView.isGroupExpanded(g), null, listView);
            group.measure(width, unspecified);
            totalHeight += group.getMeasuredHeight();
            rows++;
            if (listView.isGroupExpanded(g)) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    // isLastChild is true only for the final child of the group, as the adapter
                    // would receive it in the list.
                    View child = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, listView);
                    child.measure(width, unspecified);
                    totalHeight += child.getMeasuredHeight();
                    rows++;
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Without layout params, new MATCH_PARENT ones are created so the height can still be
        // applied.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers sit between rows, so n rows add n-1 dividers: 3 rows of 100px with a 2px
        // divider give 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, rows - 1);
        listView.setLayoutParams(params);
    }
}
