/*
 * Opens the user profile for a name or portrait view. It takes the user from the view's tag and
 * passes it under "user_info"; any other view id is ignored.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.SimpleUser;

class CollectionItemClickListener implements android.view.View.OnClickListener {

    final CollectionAdapter adapter;

    CollectionItemClickListener(CollectionAdapter collectionadapter) {
        adapter = collectionadapter;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_portrait:
                SimpleUser simpleuser = (SimpleUser) view.getTag();
                // CollectionAdapter.getView clears these tags, so for its rows this click does
                // nothing unless a tag is set later.
                if (simpleuser != null) {
                    Intent intent = new Intent();
                    intent.setClass(adapter.collectionActivity, UserInfoActivity.class);
                    intent.putExtra("user_info", simpleuser);
                    adapter.collectionActivity.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
}
