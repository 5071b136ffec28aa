/*
 * When a riddle category is selected, shows its name in the type view and stores it as the
 * category that the play request later sends.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.SelectionCallback;

class RiddlesPlayBeforeInputListener implements SelectionCallback {

    final RiddlesPlayBeforeActivity activity;

    RiddlesPlayBeforeInputListener(RiddlesPlayBeforeActivity riddlesPlayBeforeActivity) {
        activity = riddlesPlayBeforeActivity;
    }

    @Override
    public void onSelected(String name) {
        activity.typeView.setText(name);
        activity.category = name;
    }

}
