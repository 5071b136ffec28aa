/*
 * Turns a pronunciation response into selectable readings on SearchIdomActivity. The value is
 * split on whitespace into spellTypes, replacing the earlier entries. When there is more than one
 * reading, the divider is shown, the first reading is set in brackets and the scale animation
 * starts on the spell view.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.PronunciationContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class SearchIdomPronunciationHandler extends
		ToastResponseHandler<PronunciationContainer> {

	final SearchIdomActivity activity;

	SearchIdomPronunciationHandler(SearchIdomActivity activityIn,
			Context contextIn) {
		super(contextIn);
		activity = activityIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, PronunciationContainer container) {
		if (super.handleSuccess(statusCode, headers, content, container)) {
			PronunciationContainer.Pronunciation pronunciation = container
					.getPronunciation();
			if (pronunciation.getValue() != null) {
				// For example, "zhong chong" splits into two entries and triggers the display
				// below; a single reading refills spellTypes but leaves the views untouched.
				String[] pinyins = pronunciation.getValue().split("\\s");
				activity.spellTypes.clear();
				for (String pinyin : pinyins) {
					activity.spellTypes.add(pinyin);
				}
				if (activity.spellTypes.size() > 1) {
					activity.findViewById(R.id.divider).setVisibility(View.VISIBLE);
					activity.spellTypeView.setText("[" + pinyins[0] + "]");
					activity.spellView.startAnimation(activity.scaleAnimation);
				}
			}
		}
		return super.handleSuccess(statusCode, headers, content, container);
	}
}
