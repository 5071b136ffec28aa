/*
 * Debug switch that stores a server index in preferences, 0 when checked and 1 when unchecked,
 * then asks the debug activity to request its data again.
 */
package com.evrovan.wenwen.activity;

import android.widget.CompoundButton;

import com.evrovan.wenwen.utils.PrefsHelper;

class ServerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final DebugActivity activity;

    ServerSwitchListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            PrefsHelper.putInt2("server", 0);
        } else {
            PrefsHelper.putInt2("server", 1);
        }
        activity.requestData();
    }

}
