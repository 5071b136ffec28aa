/*
 * Shows the edit popup over the root view with no offset. Gravity 81 is Gravity.BOTTOM combined
 * with Gravity.CENTER_HORIZONTAL.
 */
package com.evrovan.wenwen.activity;

class ShowPopupRunnable implements Runnable {

    final CollectionActivity collectionActivity;

    ShowPopupRunnable(CollectionActivity collectionactivity) {
        collectionActivity = collectionactivity;
    }

    public void run() {
        collectionActivity.editPopup.showAtLocation(collectionActivity.rootView, 81, 0, 0);
    }
}
