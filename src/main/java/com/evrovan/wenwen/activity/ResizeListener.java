package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.view.RectChangedCallback;

/**
 * Follows the soft keyboard through the size of the root layout: a smaller root means the keyboard
 * is up and the keyword is being typed; back to full height, the input is closed.
 */
class ResizeListener implements RectChangedCallback {

    final GoodAtSettingActivity2 activity;

    ResizeListener(GoodAtSettingActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Called as (width, height, old width, old height).
     */
    @Override
    public void onRectChanged(int width, int height, int oldWidth, int oldHeight) {
        if (oldHeight == 0) {
            return;
        }
        if (height < oldHeight) {
            activity.isEditing = true;
        } else if (height > oldHeight) {
            activity.isEditing = false;
            activity.hideKeyboard();
        }
    }
}
