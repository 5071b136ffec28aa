/*
 * Holds the child views of one bonus row, so BonusAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.evrovan.wenwen.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BonusViewHolder {

	final BonusActivity activity;
	ImageView portraitImage;
	TextView ownerNameText;
	TextView qbText;
	TextView invitersText;
	TextView timeText;

	BonusViewHolder(BonusActivity activity) {
		this.activity = activity;
	}
}
