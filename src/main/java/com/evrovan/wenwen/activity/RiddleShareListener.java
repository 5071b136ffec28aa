/*
 * Opens a share dialog for the search result at the given index, logging the click first. The
 * result's face goes into the message text. Its URL, with the user query parameter appended, goes
 * into both link arguments.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.adapter.RiddleDeleteCallback;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.ShareDialog;

class RiddleShareListener implements RiddleDeleteCallback {
	
	final RiddleSearchActivity activity; 

	RiddleShareListener(RiddleSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDelete(int entryIndex) {
		// entryIndex must lie within activity.results, which is read three times and cast to
		// Riddle each time.
		StatLogger.logClickWithoutTarget("shareBtn", "WWRiddleGameSearchViewControlle", null, activity.getApplicationContext());
		
		ShareDialog shareDialog = new ShareDialog("问问 – 灯谜会",
				"听说你的智商很捉急，我出了个谜语验证一下\n"
						+ ((Riddle) activity.results.get(entryIndex)).getFace(),
				((Riddle) activity.results.get(entryIndex)).getUrl()
						+ WenwenUtils.getUserQueryParam(activity), activity,
				null, "全世界只有你猜不出来，不信试试？", ((Riddle) activity.results.get(
						entryIndex)).getUrl()
						+ WenwenUtils.getUserQueryParam(activity));
		
		// On dismissal, RiddleShareDismissListener posts a delayed message to the activity's
		// handler.
		shareDialog.setOnDismissListener(new RiddleShareDismissListener(this));
		shareDialog.show();
		
	}
}
