/*
 * Dispatches TaskMessage objects to the task they carry, by message code: 1 finishes with the
 * first data item, 2 reports progress with all items, and 3 signals cancellation.
 */
package com.evrovan.wenwen.view.gallery;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        // obj must be a TaskMessage, or the cast throws.
        TaskMessage result = (TaskMessage) msg.obj;
        switch (msg.what) {
            case 1:
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
            case 3:
                result.task.onCancelled();
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }
}
