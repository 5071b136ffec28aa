/*
 * Confirmation action bound to one keyword. When confirmed, it calls updateKeyword with the false
 * flag and that stored keyword.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.Action;

class GoodAtCallback implements Action {
    final GoodAtSettingActivity activity;
    private final String content;

    GoodAtCallback(GoodAtSettingActivity activity, String key) {
        this.activity = activity;
        this.content = key;
    }

    @Override
    public void onConfirm() {
        activity.updateKeyword(false, content);
    }

}
