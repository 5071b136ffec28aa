package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.statistics.StatLogger;

/**
 * 成语 entry of the splendid page: one way to the idiom chain game (SearchIdomActivity, then
 * ActivityPlayIdom1) and one to the idiom search (SearchIdomActivity1, then IdomListActivity1).
 * Both input screens open over this one with a transparent window.
 */
public class IdomsActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = IdomsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idoms);
        setActionBarTitle(getString(R.string.idiom_title));
        findViewById(R.id.ll_idom_play).setOnClickListener(this);
        findViewById(R.id.ll_idom_search).setOnClickListener(this);
        StatLogger.logPage("WWIdiomViewController", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_idom_play:
                startActivity(new Intent(this, SearchIdomActivity.class));
                StatLogger.logClickWithoutTarget("idiomSolitaireBtn", "WWIdiomViewController", null, this);
                break;
            case R.id.ll_idom_search:
                startActivity(new Intent(this, SearchIdomActivity1.class));
                StatLogger.logClickWithoutTarget("idiomSearchBtn", "WWIdiomViewController", null, this);
                break;
            default:
                break;
        }
    }
}
