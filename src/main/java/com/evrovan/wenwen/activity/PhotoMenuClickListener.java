/*
 * Sends the photo adapter's selected paths back to the calling screen when the menu item is
 * tapped. The list goes into the result intent under "addlist" with result code 0, and then the
 * activity finishes. Returning true marks the click as handled.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

class PhotoMenuClickListener implements com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener {

    final PhotoActivity activity;
    
    PhotoMenuClickListener(PhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ArrayList<String>  list = activity.adapter.getSelectedPaths();
        Intent intent = new Intent();
        intent.putExtra("addlist", list);
        activity.setResult(0, intent);                   
        activity.finish();                        
        return true;
    }

}
