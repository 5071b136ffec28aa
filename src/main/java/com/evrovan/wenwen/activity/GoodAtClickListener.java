/*
 * Opens GoodAtSettingActivity for the activity's current user with request code 6, so the result
 * comes back to that activity. The tapped row's position is not used.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

class GoodAtClickListener implements View.OnClickListener {

    final GoodAtAdapter adapter;
    
    GoodAtClickListener(GoodAtAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GoodAtSettingActivity.class);
        intent.putExtra("user", adapter.activity.user);
        adapter.activity.startActivityForResult(intent, 6);
    }

}
