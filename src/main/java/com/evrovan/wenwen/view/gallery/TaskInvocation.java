/*
 * Callable that runs the task's doInBackground at background thread priority, using the params set
 * beforehand.
 */
package com.evrovan.wenwen.view.gallery;

import android.os.Process;

class TaskInvocation extends TaskCallable {
    final WenWenAsyncTask task;

    TaskInvocation(WenWenAsyncTask task) {
        this.task = task;
    }

    @Override
    public Object call() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.doInBackground(params);
    }
}
