/*
 * Opens QuestionDetailActivity for the question at the row position captured at bind time, once
 * the network check passes. When the adapter belongs to an AnswerFragment, that fragment's current
 * tab type selects a click event to log. message_type tells the detail screen whether it was
 * opened from another detail screen (2) or from elsewhere (1).
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.QuestionDetailActivity;
import com.evrovan.wenwen.fragment.AnswerFragment;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.NetworkUtils;
import com.evrovan.wenwen.utils.ToastUtils;

class QuestionItemClickListener implements View.OnClickListener {
    final QuestionAdapter outer;

    private final int position;

    QuestionItemClickListener(QuestionAdapter the_outer, int position) {
        this.outer = the_outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isConnected(outer.activity)) {
            ToastUtils.showToastRes(outer.activity, R.string.network_not_ok);
            return;
        }
        if(outer.fragment instanceof AnswerFragment){
    		// Tab types 2, 3 and 4 each log a different list-item event; any other type logs
    		// nothing.
    		switch(((AnswerFragment)outer.fragment).getCurrentTabType()){
    		case 2:
    			StatLogger.logClickWithoutTarget("recommend_list_item", "dadaBasicViewController", null, outer.activity);
    			break;
    		case 3:
    			StatLogger.logClickWithoutTarget("category_list_item", "dadaBasicViewController", null, outer.activity);
    			break;
    		case 4:
    			StatLogger.logClickWithoutTarget("keyword_list_item", "dadaBasicViewController", null, outer.activity);
    			break;
    		}
    	}
        Intent intent = new Intent(outer.activity, QuestionDetailActivity.class);
        if (outer.activity instanceof QuestionDetailActivity) {
            intent.putExtra("message_type", 2);
        } else {
            intent.putExtra("message_type", 1);
        }
        // The id is read at click time, so the question list must still hold an entry at this
        // position.
        intent.putExtra("qid", outer.questions.get(position).getId());
        // With a fragment, the result for request code 1001 goes to that fragment; without one,
        // the detail screen starts with no result expected.
        if (outer.fragment != null) {
            outer.fragment.startActivityForResult(intent, 1001);
        } else {
            outer.activity.startActivity(intent);
        }

    }
}
