/*
 * Forwards a tap on the QQ reminder button to the activity's openQqRemind, reaching it through the
 * QqRemindListener that created this listener.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class OpenQqClickListener implements View.OnClickListener {
    final QqRemindListener owner;

    OpenQqClickListener(QqRemindListener qqRemindListener){
        owner = qqRemindListener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.openQqRemind();
    }

}
