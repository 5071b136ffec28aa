package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.Action;

/**
 * Confirming the delete dialog of the good-at screen removes the keyword.
 */
class RemoveConfirmListener implements Action {

    final GoodAtSettingActivity2 activity;
    private final String keyword;

    RemoveConfirmListener(GoodAtSettingActivity2 activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onConfirm() {
        activity.updateKeywords(false, keyword);
    }
}
