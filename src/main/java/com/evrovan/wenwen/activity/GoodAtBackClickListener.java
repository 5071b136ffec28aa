/*
 * Click handler that just calls hideInput on the keyword settings activity; nothing else happens
 * on this click.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class GoodAtBackClickListener implements View.OnClickListener {
    final GoodAtSettingActivity activity;

    GoodAtBackClickListener(GoodAtSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideInput();
    }
}
