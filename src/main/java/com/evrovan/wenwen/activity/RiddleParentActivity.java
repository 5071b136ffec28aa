/*
 * Entry screen with two tap targets. Each tap starts the matching activity, then logs a click
 * under WWRiddleViewController, the same page name that onCreate logs the page view with.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.statistics.StatLogger;

/**
 * 猜谜语 entry of the splendid page and its banner: one way to the riddle game
 * (RiddlesPlayBeforeActivity, then RiddlePlayAcitivity) and one to the riddle search
 * (RiddleSearchActivity).
 */
public class RiddleParentActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = RiddleParentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riddle_parent);
        setActionBarTitle("猜谜语");
        findViewById(R.id.ll_riddle_play).setOnClickListener(this);
        findViewById(R.id.ll_riddle_search).setOnClickListener(this);
        // The page view is logged once for each creation of the activity.
        StatLogger.logPage("WWRiddleViewController", this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id reaches default and does nothing.
        switch (v.getId()) {
            case R.id.ll_riddle_play:
                startActivity(new Intent(this, RiddlesPlayBeforeActivity.class));
                StatLogger.logClickWithoutTarget("riddleGameBtn", "WWRiddleViewController", null, this);
                break;
            case R.id.ll_riddle_search:
                startActivity(new Intent(this, RiddleSearchActivity.class));
                StatLogger.logClickWithoutTarget("riddleSearchBtn", "WWRiddleViewController", null, this);
                break;
            default:
                break;
        }
    }
}
