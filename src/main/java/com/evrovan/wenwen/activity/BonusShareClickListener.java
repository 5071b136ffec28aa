/*
 * Opens a share dialog with a fixed title and description, plus the getWxurl and getQqurl links
 * from the detail activity's shareInfo. Taps do nothing until shareInfo is set.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.view.ShareDialog2;

class BonusShareClickListener implements View.OnClickListener {

	final BonusDetailActivity activity;

	BonusShareClickListener(BonusDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shareInfo != null) {
			new ShareDialog2("问问七周年,大奖抢不停", "问问百万红包免费送,先到先得,拿到手软!",
					activity.shareInfo.getWxurl(), activity.shareInfo.getQqurl(), activity).show();
		}

	}
}
