package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.view.item.AnimItemView;

import java.util.ArrayList;

/**
 * 成语列表页：shows every idiom containing the queried character (or reading) at the chosen
 * position, 10 a page. The first page comes with the Intent (extra "idioms"); the "更多" button
 * loads the next page through IdiomListHandler.
 */
public class IdomListActivity extends BaseActivity {

    static final String TAG = IdomListActivity.class.getSimpleName();

    ArrayList<IdomContainer.Idiom> idioms = new ArrayList<IdomContainer.Idiom>();
    IdiomRowAdapter adapter;

    /**
     * The rows live in a plain LinearLayout inside the scroll view, rebuilt from the adapter.
     */
    LinearLayout idiomLayout;
    View moreButton;
    TextView moreText;
    AnimItemView loadingIcon;
    View endView;

    String query;
    String pronunciation;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idom_list);
        setActionBarTitle(getString(R.string.idiom_list_title));

        Intent intent = getIntent();
        query = intent.getStringExtra("query");
        pronunciation = intent.getStringExtra("pronunciation");
        position = intent.getIntExtra("position", 0);

        ((TextView) findViewById(R.id.tv_idom_query)).setText(query);
        idiomLayout = (LinearLayout) findViewById(R.id.ll_idom_list);
        moreButton = findViewById(R.id.ll_idom_more);
        moreText = (TextView) findViewById(R.id.tv_idom_more);
        loadingIcon = (AnimItemView) findViewById(R.id.idom_loading);
        endView = findViewById(R.id.idom_end);
        moreButton.setOnClickListener(new RefreshClickListener(this));

        adapter = new IdiomRowAdapter(this);
        @SuppressWarnings("unchecked")
        ArrayList<IdomContainer.Idiom> first = (ArrayList<IdomContainer.Idiom>) intent
                .getSerializableExtra("idioms");
        if (first != null && !first.isEmpty()) {
            idioms.addAll(first);
            for (int j = 0; j < idioms.size(); j++) {
                idiomLayout.addView(adapter.getView(j, null, idiomLayout));
            }
            // A first page shorter than 10 is the whole list.
            if (idioms.size() < 10) {
                moreText.setText("到底啦");
                endView.setVisibility(View.VISIBLE);
                moreButton.setClickable(false);
            }
        } else {
            loadData();
        }
        StatLogger.logPage("WWIdiomListViewController", this);
    }

    /**
     * Asks for the page that follows the idioms already shown.
     */
    void loadData() {
        ApiClient.getInstance(this).listIdiomsPage(this, query, pronunciation, position,
                idioms.size(), new IdiomListHandler(this, this));
    }

    @Override
    protected void onDestroy() {
        loadingIcon.clearAnimation();
        super.onDestroy();
    }

    /**
     * One text row per idiom.
     */
    static class IdiomRowAdapter extends BaseAdapter {

        final IdomListActivity activity;

        IdiomRowAdapter(IdomListActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.idioms.size();
        }

        @Override
        public Object getItem(int i) {
            return activity.idioms.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(activity, R.layout.item_idom_list, null);
            }
            ((TextView) view.findViewById(R.id.idom_content)).setText(activity.idioms.get(i)
                    .getName());
            return view;
        }
    }
}
