/*
 * Runnable that sets the owner's level text to GONE when run, removing it from the layout
 * entirely.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

class HideViewTask implements Runnable {
    final MyInfoController owner;

    HideViewTask(MyInfoController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.levelText.setVisibility(View.GONE);
    }
}
