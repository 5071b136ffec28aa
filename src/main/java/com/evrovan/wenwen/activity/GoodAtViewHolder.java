/*
 * Caches a row's name TextView so that recycled rows skip the lookup by id.
 */
package com.evrovan.wenwen.activity;

import android.widget.TextView;

class GoodAtViewHolder{
    public TextView nameView;
    final PersonalSettingActivity activity;
    
    GoodAtViewHolder(PersonalSettingActivity activity) {
        this.activity = activity;
    }
}
