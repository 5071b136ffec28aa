/*
 * Writes the clipped bitmap to a fixed-name file off the UI thread. It then hands the file's
 * absolute path to the activity's handler in the message's obj field.
 */
package com.evrovan.wenwen.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.evrovan.wenwen.utils.WenwenUtils;

import java.io.File;

class SaveBitmapThread extends Thread
{

    final ClipPictureActivity clipActivity;
    private final Bitmap bitmap;

    SaveBitmapThread(ClipPictureActivity clipPictureActivity, Bitmap bmp)
    {
        this.clipActivity = clipPictureActivity;
        bitmap = bmp;
    }

    public void run()
    {
        File save = WenwenUtils.saveBitmapToFile(bitmap, "clip_protrait_temp.png", clipActivity);
        Message msg = Message.obtain();
        msg.obj = save.getAbsolutePath();
        clipActivity.handler.sendMessage(msg);
    }
}
