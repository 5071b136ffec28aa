/*
 * Logs a "seeMore" click, then opens RiddleItemChildAns with the owner's riddle list as the
 * serializable "riddles" extra and applies the back transition.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.activity.RiddleItemChildAns;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.WenwenUtils;

class RiddleSeeMoreClickListener implements View.OnClickListener {
    final RiddleView owner;

    RiddleSeeMoreClickListener(RiddleView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        StatLogger.logClickWithoutTarget("seeMore", "WWQARiddleView", null, this.owner.activity);
        Intent intent = new Intent(this.owner.activity, RiddleItemChildAns.class);
        Bundle bundle = new Bundle();
        // Passes the whole list, including the riddles beyond the first five that RiddleView shows
        // for answer hits.
        bundle.putSerializable("riddles", this.owner.riddles);
        intent.putExtras(bundle);
        this.owner.activity.startActivity(intent);
        WenwenUtils.applyBackTransition(this.owner.activity);
    }
}
