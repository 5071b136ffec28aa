package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.fragment.AnswerFragment;
import com.evrovan.wenwen.fragment.ArticleFragment;
import com.evrovan.wenwen.fragment.AskFragment;
import com.evrovan.wenwen.fragment.BaseFragmentTabHost;
import com.evrovan.wenwen.fragment.MeFragment;
import com.evrovan.wenwen.utils.LogUtils;

public class HomeTabActivity2 extends BaseActivity implements
        TabHost.OnTabChangeListener {

    private static final String TAG = HomeTabActivity2.class.getSimpleName();

    private BaseFragmentTabHost tabHost;

    // 切换栏目
    private View askTabView;
    private View answerTabView;
    private View hotTabView;
    private View meTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复已保存的Fragment状态
        if (savedInstanceState != null) {
            LogUtils.debug(TAG, "savedInstanceState is not null");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        tabHost = (BaseFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Indicator views must exist before the tabs that use them are added.
        initTabViews();

        // These tags ("ask", "answer", "hot", "me") must match the strings compared in
        // onTabChanged.
        tabHost.addTab(tabHost.newTabSpec("ask")
                        .setIndicator(askTabView),
                AskFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("answer")
                        .setIndicator(answerTabView),
                AnswerFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("hot")
                        .setIndicator(hotTabView),
                ArticleFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("me")
                        .setIndicator(meTabView),
                MeFragment.class, null);

        tabHost.getTabWidget().setVisibility(View.VISIBLE);
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(0);

    }

    /**
     * Each tab inflates its own tab_main view, because one view cannot be the indicator of two
     * tabs.
     */
    private void initTabViews() {
        askTabView = View.inflate(this, R.layout.tab_main, null);
        TextView textViewAsk = (TextView) askTabView
                .findViewById(R.id.tab_title);
        textViewAsk.setText(R.string.tab_title_ask);

        answerTabView = View.inflate(this, R.layout.tab_main, null);
        TextView textViewAnswer = (TextView) answerTabView
                .findViewById(R.id.tab_title);
        textViewAnswer.setText(R.string.tab_title_answer);

        hotTabView = View.inflate(this, R.layout.tab_main, null);
        TextView textViewHot = (TextView) hotTabView
                .findViewById(R.id.tab_title);
        textViewHot.setText(R.string.tab_title_wonderful);

        meTabView = View.inflate(this, R.layout.tab_main, null);
        TextView textViewMe = (TextView) meTabView
                .findViewById(R.id.tab_title);
        textViewMe.setText(R.string.tab_title_me);

    }

    @Override
    public void onTabChanged(String tabId) {

        final FragmentManager fm = getSupportFragmentManager();
        // Pops every back stack entry, so fragments pushed inside one tab do not stay on top after
        // switching.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if ("ask".equals(tabId)) {

        } else if ("answer".equals(tabId)) {

        } else if ("hot".equals(tabId)) {

        } else if ("me".equals(tabId)) {

        }

    }

}
