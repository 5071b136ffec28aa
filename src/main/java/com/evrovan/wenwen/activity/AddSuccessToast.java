/*
 * Runnable that shows the add-success toast on the activity held by the GoodAtSaveHandler that
 * posts it after a delay.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.ToastUtils;

class AddSuccessToast implements Runnable {
    final GoodAtSaveHandler outer;

    AddSuccessToast(GoodAtSaveHandler goodAtSaveHandler) {
        outer = goodAtSaveHandler;
    }

    @Override
    public void run() {
        ToastUtils.showToast(outer.activity, "添加成功");
    }
}
