/*
 * On click, opens RiddleItemChild with the owner's riddle list passed as the serializable
 * "riddles" extra, then applies the back transition to the owner's activity.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.activity.RiddleItemChild;
import com.evrovan.wenwen.utils.WenwenUtils;

class RiddleMoreClickListener implements View.OnClickListener {
    final RiddleView owner;

    RiddleMoreClickListener(RiddleView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this.owner.activity, RiddleItemChild.class);
        Bundle bundle = new Bundle();
        // This sends the container's full list, not the shortened list shown in the view.
        bundle.putSerializable("riddles", this.owner.riddles);
        intent.putExtras(bundle);
        this.owner.activity.startActivity(intent);
        WenwenUtils.applyBackTransition(this.owner.activity);
    }
}
