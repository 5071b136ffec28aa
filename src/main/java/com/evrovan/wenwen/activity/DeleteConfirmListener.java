package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.Action;

/**
 * Confirming the delete dialog removes the keyword.
 */
class DeleteConfirmListener implements Action {

    final GoodAtDeleteActivity activity;
    private final String keyword;

    DeleteConfirmListener(GoodAtDeleteActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onConfirm() {
        activity.removeKeyword(keyword);
    }
}
