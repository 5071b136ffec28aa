/*
 * Callback interface that receives the view that was clicked.
 */
package com.evrovan.wenwen.view;

import android.view.View;

public interface ViewClickCallback {
    public void onViewClick(View v);
}
