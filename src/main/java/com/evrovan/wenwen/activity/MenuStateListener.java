/*
 * Reacts to the side drawer on HomeTabActivity when it reaches state 8. For a logged-in user with
 * a pending check-in it shows the sign-in notice once. When the network is up it refreshes user
 * info, messages and user data, and it always logs a page view.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.PrefsHelper;

import net.simonvt.menudrawer.MenuDrawer;

class MenuStateListener implements MenuDrawer.OnDrawerStateChangeListener {
    final HomeTabActivity activity;

    MenuStateListener(HomeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(float v, int i) {

    }

    @Override
    public void onDrawerStateChange(int oldState, int state) {
        LogUtils.debug(HomeTabActivity.TAG, "state change--" + oldState + ";" + state);
        // 8: drawer fully opened
        if (state == 8) {
            if (activity.application.getCurrentUser() != null) {
                LogUtils.debug(HomeTabActivity.TAG, "is check in-->" + activity.isCheckIn);
                // isCheckIn is cleared and today's date is saved, so the notice shows only on the
                // first opening after the flag is set; later openings hide it.
                if (activity.isCheckIn) {
                    activity.myInfoController.setSignInVisibility(View.VISIBLE);
                    activity.myInfoController.showSignIn(activity.application.getCurrentUser());
                    PrefsHelper.putString2("last_sign_in_date", activity.getToday());
                    activity.isCheckIn = false;
                } else {
                    activity.myInfoController.setSignInVisibility(View.GONE);
                }
            }
            // Refreshing happens on every full open as long as a connection exists, even with no
            // logged-in user.
            if (NetworkUtils.isConnected(activity)) {
                activity.myInfoController.refreshUserInfo();
                activity.myInfoController.refreshMessages();
                activity.loadUserData();
            }
            // The page view is logged on every full open, online or not.
            StatLogger.logPage("MyInfoViewController", activity);
        }
    }
}
