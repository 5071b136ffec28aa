package com.evrovan.wenwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told by the QQ and WeChat share listeners that the lucky money was shared: the share counts as an
 * invitation, so the user's part is claimed.
 */
class ShareSuccessReceiver extends BroadcastReceiver {

    final BonusDetailActivity activity;

    ShareSuccessReceiver(BonusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.claimBonus();
    }
}
