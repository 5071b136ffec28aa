/*
 * Runs a task's background work on one shared thread pool and tracks its state from PENDING
 * through RUNNING to FINISHED. execute calls onPreExecute on the calling thread, stores the
 * parameters in the worker, then submits the future; the worker calls doInBackground on a pool
 * thread. The static ResultHandler dispatches results, progress and cancellation to the task, and
 * its code 1 calls finish. Each instance can be executed only once.
 */
package com.evrovan.wenwen.view.gallery;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 在固定线程池中执行的异步任务
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 *
 */
public abstract class WenWenAsyncTask<Params, Progress, Result> {
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    /**
     * Up to 5 threads run first, then up to 10 tasks queue, then the pool grows to 128 threads;
     * tasks beyond that are rejected. Example: 20 busy tasks at once give 5 core threads, 10
     * queued tasks and 5 extra threads, and the extra threads end after 1 second idle.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    /**
     * 分发任务结果、进度与取消的Handler
     */
    static final ResultHandler handler = new ResultHandler();

    /**
     * 当前执行状态
     */
    private volatile Status  status = Status.PENDING;

    /**
     * 未来任务
     */
    private final TaskCallable<Params, Result> worker;
    private final FutureTask<Result>           future;

    /**
     * 预执行
     */
    protected void onPreExecute() {
    }

    /**
     * 后台执行
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * 后执行
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * 进度更新回调
     */
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * 任务取消回调
     */
    protected void onCancelled() {
    }

    /**
     * Cancellation state lives in the future, and both methods delegate to it.
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public WenWenAsyncTask() {
        worker = new TaskInvocation(this);

        future = new TaskFuture(this, worker);
    }

    public final WenWenAsyncTask<Params, Progress, Result> execute(Params... params) {
        // Any state but PENDING throws, so a second execute fails whether or not the first run has
        // finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        // Set before onPreExecute, so a nested execute from inside it also throws.
        status = Status.RUNNING;

        this.onPreExecute();

        // Params must be in place before submission, because the pool thread reads them in call.
        worker.params = params;
        executor.execute(future);

        return this;
    }

    void finish(Result result) {
        // A cancelled task's onPostExecute receives null; status becomes FINISHED only after that
        // callback returns.
        WenWenAsyncTask.this.onPostExecute(isCancelled() ? null : result);
        status = Status.FINISHED;
    }

    public static enum Status {
        /**
         * 任务处于未初始化的状态
         */
        PENDING,
        /**
         * 任务处于运行状态
         */
        RUNNING,
        /**
         * 任务处于完成状态
         */
        FINISHED
    }
}
