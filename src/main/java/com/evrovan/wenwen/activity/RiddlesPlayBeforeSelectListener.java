/*
 * When category text is given, shows it in the type view and stores it as the activity's category,
 * the same as the selection listener does.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.TextCallback;

class RiddlesPlayBeforeSelectListener implements TextCallback {

    final RiddlesPlayBeforeActivity activity;

    RiddlesPlayBeforeSelectListener(RiddlesPlayBeforeActivity riddlesPlayBeforeActivity) {
        activity = riddlesPlayBeforeActivity;
    }

    @Override
    public void onText(String name) {
        activity.typeView.setText(name);
        activity.category = name;
    }

}
