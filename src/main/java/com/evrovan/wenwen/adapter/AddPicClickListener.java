/*
 * Starts AlbumActivity for a result with request code 0 from the adapter's activity, passing the
 * current number of paths under "number", so the result comes back to that activity.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.AlbumActivity;

class AddPicClickListener implements View.OnClickListener {
    final AddPicAdapter outer;

    AddPicClickListener(AddPicAdapter the_outer) {
        this.outer = the_outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.activity, AlbumActivity.class);
        intent.putExtra("number", outer.paths.size());
        outer.activity.startActivityForResult(intent, 0);
    }
}
