/*
 * Category picker built on an ExpandableListView, with a sticky bar (topLayout) that repeats the
 * name of the group whose rows are at the top. Categories are requested on creation, and the
 * adapter and the group, child, expand and collapse listeners all receive this activity. onScroll
 * measures the group header height, picks the group at the top, and slides the bar up as the next
 * group's header reaches it. The bar shows only while headerState is positive and the top group is
 * expanded.
 */
package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Category;
import com.evrovan.wenwen.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryAcitivity extends BaseActivity implements AbsListView.OnScrollListener {

    ExpandableListView categoryList;
    CategoryExpandableAdapter adapter;
    LinearLayout topLayout;
    private TextView categoryText;

    ArrayList<Category.Category1> categories = new ArrayList<Category.Category1>();

    private int headerHeight;
    /**
     * Index of the group shown in the sticky bar, -1 until one is chosen; the bar's margin is
     * adjusted only after that.
     */
    int stickyGroup = -1;
    /**
     * The sticky bar is refreshed for the top group only when this is above 0, and it is hidden
     * when this is 0.
     */
    int headerState = 0;

    Map<Integer, Integer> expandStates = new HashMap<Integer, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        loadCategories();
        initViews();
    }

    private void loadCategories() {
        ApiClient.getInstance(this).getCategories(this, new CategoryResponseHandler(this, this));
    }

    private void initViews() {
        categoryList = (ExpandableListView) findViewById(R.id.exp_lv_category);
        topLayout = (LinearLayout) findViewById(R.id.top);
        topLayout.setOnClickListener(new CategoryCloseClickListener(this));
        categoryText = (TextView) findViewById(R.id.tv_category);
        adapter = new CategoryExpandableAdapter(this);
        categoryList.setAdapter(adapter);
        categoryList.setOnChildClickListener(new CategoryChildClickListener(this));
        categoryList.setOnGroupClickListener(new CategoryGroupClickListener(this));
        categoryList.setOnGroupExpandListener(new CategoryGroupExpandListener(this));
        categoryList.setOnGroupCollapseListener(new CategoryGroupCollapseListener(this));
        categoryList.setOnScrollListener(CategoryAcitivity.this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (firstVisibleItem == 0) {// 列表位于顶部
            topLayout.setVisibility(View.GONE);
        }
        // pointToPosition(0, 0) gives the flat position of the row at the list's top-left corner.
        int firstVisPos = view.pointToPosition(0, 0);
        if (firstVisPos != AdapterView.INVALID_POSITION) {
            long pos = categoryList.getExpandableListPosition(firstVisPos);
            // groupPos here holds the child index, which is -1 when the top row is a group header,
            // and childPos holds the group index; a header row sets headerHeight to its own
            // height.
            int groupPos = ExpandableListView.getPackedPositionChild(pos);
            int childPos = ExpandableListView.getPackedPositionGroup(pos);
            if (groupPos == -1) {
                View firstVisItemView = categoryList.getChildAt(firstVisPos
                        - categoryList.getFirstVisiblePosition());
                headerHeight = firstVisItemView.getHeight();
            }
            // Until a group header has been measured, nothing else is done.
            if (headerHeight == 0) {
                return;
            }
            if (headerState > 0) {
                stickyGroup = childPos;
                categoryText.setText(categories.get(childPos).getName());
                if (stickyGroup == childPos && categoryList.isGroupExpanded(childPos)) {
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    topLayout.setVisibility(View.GONE);
                }
            }
            if (headerState == 0) {
                topLayout.setVisibility(View.GONE);
            }
        }
        if (stickyGroup != -1) {
            int offset = getStickyOffset();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            // The bar is pulled up by the part of the header that the next group has scrolled
            // into. With headerHeight 60 and the next header's top at 40, topMargin is -20; with
            // no other group in reach, the offset is 60 and the margin is 0.
            params.topMargin = -(headerHeight - offset);
            topLayout.setLayoutParams(params);
        }
    }

    private int getStickyOffset() {
        int sticky = headerHeight;
        // Looks at the row one header height below the top. Only if that row belongs to another
        // group does its top become the offset; otherwise the full headerHeight is returned.
        int secondGroupPos = categoryList.pointToPosition(0, headerHeight);
        if (secondGroupPos != AdapterView.INVALID_POSITION) {
            long pos = categoryList.getExpandableListPosition(secondGroupPos);
            int group = ExpandableListView.getPackedPositionGroup(pos);
            if (group != stickyGroup) {
                View secondGroup = categoryList.getChildAt(secondGroupPos
                        - categoryList.getFirstVisiblePosition());
                sticky = secondGroup.getTop();
            }
        }
        return sticky;
    }
}
