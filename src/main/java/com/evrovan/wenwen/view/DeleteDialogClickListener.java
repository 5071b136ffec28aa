/*
 * Click handler for the list's delete popup: it dismisses the popup first, then, only if a delete
 * callback is set, reports the list and its touched position to it.
 */
package com.evrovan.wenwen.view;

import android.view.View;

/**
 * 删除对话框的响应
 *
 */
class DeleteDialogClickListener implements View.OnClickListener {

    final MyDeleteListView listView;

    DeleteDialogClickListener(MyDeleteListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.popupWindow.dismiss();
        if (listView.deleteCallback != null) {
            listView.deleteCallback.onItemAction(listView, listView.touchedPosition);
        }
    }
}
