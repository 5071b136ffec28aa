/*
 * Click handler that simply calls loadData on the idiom list activity to request data again.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final IdomListActivity activity;

    RefreshClickListener(IdomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
