package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Fitem;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's favourites ("我的收藏"): questions, articles and poems, page by page with
 * pull-to-refresh. A long press enters edit mode with check boxes and select-all.
 */
public class CollectionActivity extends BaseActivity {

    static final String TAG = CollectionActivity.class.getSimpleName();

    /**
     * Kind of a favourite, from the type the server stores it under (the same names addfavorite
     * takes).
     */
    enum CollectionType {
        TYPE_QUESTION_DETAIL("question"), TYPE_ARTICAL("article"), TYPE_POEM("poem"), TYPE_UNKNOWN(null);

        private final String value;

        CollectionType(String value) {
            this.value = value;
        }

        static CollectionType fromValue(String value) {
            for (CollectionType type : values()) {
                if (type.value != null && type.value.equals(value)) {
                    return type;
                }
            }
            return TYPE_UNKNOWN;
        }
    }

    List<Fitem> items = new ArrayList<Fitem>();
    CollectionAdapter adapter;
    ImageLoader imageLoader;

    PullToRefreshListView refreshListView;
    ListView listView;
    View footerView;
    View rootView;

    /**
     * Offset of the next page; 0 means the next response replaces the list. It grows by pageIndex
     * per page received.
     */
    int page = 0;
    int pageIndex = 10;
    boolean canLoadMore = true;
    boolean isLoading = false;

    boolean isEditMode = false;
    PopupWindow editPopup;
    private View headView;
    TextView selectTitle;
    CheckBox selectCheckBox;
    TextView selectLabel;

    Handler handler = new CollectionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setActionBarTitle("我的收藏");

        rootView = findViewById(R.id.ll_root);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshListView.setOnRefreshListener(new CollectionRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new CollectionLoadMoreListener(this));
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                WenwenUtils.formatUpdateTime(new Date()));

        footerView = getLayoutInflater().inflate(R.layout.footer_view, null);

        imageLoader = new ImageLoader(this, 150);
        imageLoader.setLoadingImage(R.drawable.ic_portrait);
        imageLoader.setImageCache(ImageCache.getInstance(this, "thumbs/portrait"));

        listView = refreshListView.getRefreshableView();
        adapter = new CollectionAdapter(this);
        listView.setAdapter(adapter);

        reload();
        handler.postDelayed(new CollectionStartRefreshRunnable(this), 200);
    }

    /**
     * Restarts from the first page unless a load is running.
     */
    final void reload() {
        if (!isLoading) {
            page = 0;
            canLoadMore = true;
            exitEditMode();
            requestFavorites();
        }
    }

    final void loadMore() {
        LogUtils.debug(TAG, "isLoading:" + isLoading + "; canLoadMore:" + canLoadMore + "; page:" + page);
        if (!isLoading && canLoadMore && page != 0) {
            requestFavorites();
        }
    }

    private void requestFavorites() {
        isLoading = true;
        ApiClient.getInstance(this).getFavorites(this, page,
                new CollectionFitemResponseHandler(this, this));
    }

    /**
     * Shows the check boxes, the select-all header in the action bar and the bottom popup.
     */
    final void enterEditMode() {
        if (!isEditMode) {
            isEditMode = true;
            if (editPopup == null) {
                View popview = getLayoutInflater().inflate(R.layout.bottom_collection_pop, null);
                editPopup = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                popview.findViewById(R.id.ll_done).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitEditMode();
                    }
                });
            }
            rootView.postDelayed(new ShowPopupRunnable(this), 50);
            if (headView == null) {
                headView = View.inflate(this, R.layout.popup_head_msg_edit, null);
                selectTitle = (TextView) headView.findViewById(R.id.tv_select_title);
                selectCheckBox = (CheckBox) headView.findViewById(R.id.cb_select);
                selectLabel = (TextView) headView.findViewById(R.id.tv_select_label);
                LinearLayout selectLayout = (LinearLayout) headView.findViewById(R.id.ll_select);
                selectLayout.setOnClickListener(new SelectAllClickListener(this));
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setCustomView(headView);
                actionBar.setDisplayShowCustomEnabled(true);
            }
            selectCheckBox.setChecked(false);
            selectTitle.setText(String.format("已选择%d条消息", 0));
            selectLabel.setText("全选");
            adapter.notifyDataSetChanged();
        }
    }

    final void exitEditMode() {
        if (isEditMode) {
            isEditMode = false;
            adapter.clearSelection();
            if (editPopup != null && editPopup.isShowing()) {
                editPopup.dismiss();
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowCustomEnabled(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode Back only leaves edit mode.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            exitEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (editPopup != null && editPopup.isShowing()) {
            editPopup.dismiss();
        }
        super.onDestroy();
    }
}
