/*
 * Runnable that shows the progress dialog with the loading text, unless isSubmitting is already
 * set, which GoodAtSaveHandler does once its request finishes.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.R;

class LoadingRunnable implements Runnable{
    final GoodAtSettingActivity activity;

    LoadingRunnable(GoodAtSettingActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (!activity.isSubmitting) {
            activity.progressDialog.setMessage(activity.getString(R.string.loading2));
            activity.progressDialog.show();
        }
    }
}
