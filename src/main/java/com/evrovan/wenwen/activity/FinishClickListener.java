/*
 * Closes the owning activity by calling finish() when the attached view is tapped.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ActivityPlayIdom1 activity;

    FinishClickListener(ActivityPlayIdom1 activityPlayIdom) {
        this.activity = activityPlayIdom;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
