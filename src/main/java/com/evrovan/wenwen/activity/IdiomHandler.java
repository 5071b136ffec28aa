/*
 * Runs follow-up UI work on the thread that created it, chosen by message code. Code 1 scrolls the
 * card pager to the last group's index. Code 1234 cancels the activity's current toast. Any other
 * code does nothing.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;

class IdiomHandler extends Handler {

    final ActivityPlayIdom1 activity;

    IdiomHandler(ActivityPlayIdom1 activityPlayIdom) {
        this.activity = activityPlayIdom;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.cardPager.setCurrentItem(activity.groups.size() - 1, true);
                break;
            case 1234:
                activity.toast.cancel();
                break;
        }
    }
}
