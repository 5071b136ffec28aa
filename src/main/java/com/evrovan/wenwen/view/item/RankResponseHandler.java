/*
 * Handles the rank response. Once the base handler accepts it, this reads the fourth entry of the
 * rank list and shows in the owner's views either that entry's rank and today's answer count or a
 * no-rank label.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.view.View;

import com.evrovan.wenwen.bean.RankInfo;
import com.evrovan.wenwen.bean.container.RankContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class RankResponseHandler extends ToastResponseHandler<RankContainer> {
    final MyInfoController owner;

    RankResponseHandler(MyInfoController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String body, RankContainer container) {
        // Needs more than three entries because index 3 is read. A list of exactly 3 entries
        // leaves the views unchanged.
        if(super.onResult(statusCode, headers, body, container) && container.getRank() != null && container.getRank().size() > 3) {
            RankInfo info = (RankInfo)container.getRank().get(3);
            int todayAnswerCnt = info.getTodayAnswerCnt();
            // A zero or negative answer count hides the rank number, but the count itself is still
            // written.
            if(todayAnswerCnt > 0) {
                int rank = info.getRank();
                this.owner.rankText.setVisibility(View.VISIBLE);
                this.owner.rankLabelText.setText("排名");
                this.owner.rankText.setText("" + rank);
                this.owner.answerCountText.setText("" + todayAnswerCnt);
            } else {
                this.owner.rankText.setVisibility(View.GONE);
                this.owner.rankLabelText.setText("暂无排名");
                this.owner.answerCountText.setText("" + todayAnswerCnt);
            }
        }

        // Returns true whatever the base handler decided.
        return true;
    }
}
