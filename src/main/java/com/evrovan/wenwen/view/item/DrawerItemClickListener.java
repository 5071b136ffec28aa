/*
 * Callback invoked with the view that was clicked in a drawer item.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

public interface DrawerItemClickListener {
    void onDrawerItemClick(View view);
}
