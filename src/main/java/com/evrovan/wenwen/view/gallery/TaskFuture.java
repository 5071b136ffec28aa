/*
 * Runs a background callable and, once it ends, hands the outcome to WenWenAsyncTask's shared
 * handler, so the owning task learns of it on that handler's thread: a normal result goes as
 * message 1, and a cancellation goes as message 3 with no result.
 */
package com.evrovan.wenwen.view.gallery;

import android.os.Message;
import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 包装后台任务的FutureTask：任务结束后把结果（what 1）或取消（what 3）发给主线程的handler
 */
class TaskFuture<Result> extends FutureTask<Result> {
    final WenWenAsyncTask task;

    TaskFuture(WenWenAsyncTask task, TaskCallable<?, Result> worker) {
        super(worker);
        this.task = task;
    }

    @Override
    protected void done() {
        Message message;
        Result result = null;
        try {
            result = get();
        } catch (InterruptedException e) {
            // An interrupted wait is only logged; the code then falls through and still sends
            // message 1, with a null result.
            Log.w("WenWenAsyncTask", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            message = WenWenAsyncTask.handler.obtainMessage(3,
                    new TaskMessage<Result>(task, (Result[]) null));
            message.sendToTarget();
            return;
        }
        message = WenWenAsyncTask.handler.obtainMessage(1,
                new TaskMessage<Result>(task, result));
        message.sendToTarget();
    }
}
