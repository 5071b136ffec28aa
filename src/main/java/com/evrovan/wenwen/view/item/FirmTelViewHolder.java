/*
 * Caches one firm row's child views, so FirmTelAdapter reads them back from a reused row's tag
 * instead of looking them up again.
 */
package com.evrovan.wenwen.view.item;

import android.widget.ImageView;
import android.widget.TextView;

class FirmTelViewHolder {
    final FirmTelAdapter adapter;
    TextView distanceView;
    ImageView dividerIcon;
    TextView nameView;
    ImageView phoneIcon;
    TextView telView;

    FirmTelViewHolder(FirmTelAdapter adapter2) {
        this.adapter = adapter2;
    }
}
