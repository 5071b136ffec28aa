/*
 * Caches the three subcategory text views and the divider of a recycled child row.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;
import android.widget.TextView;

public final class ChildViewHolder {

    public TextView text1;

    public TextView text2;

    public TextView text3;

    public View divider;
}
