/*
 * Declares one callback that receives an AdapterView and an item position within it.
 */
package com.evrovan.wenwen.view;

import android.widget.AdapterView;

/**
 * 按钮点击回调
 *
 */
public interface OnItemActionListener {

    void onItemAction(AdapterView<?> adapterView, int position);
}
