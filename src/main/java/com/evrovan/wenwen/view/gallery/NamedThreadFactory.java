/*
 * Thread factory for the task pool that names its threads WenWenAsyncTask #1, #2, and so on.
 */
package com.evrovan.wenwen.view.gallery;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement keeps numbers distinct even when threads are created concurrently.
        return new Thread(r, "WenWenAsyncTask #" + threadNumber.getAndIncrement());
    }
}
