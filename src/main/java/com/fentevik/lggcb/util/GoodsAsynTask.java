/*
 * Runs work on one shared, fixed-size background pool and, for tasks that produce a result, hands
 * that result to the main thread through a Handler bound to the main Looper. The pool is static,
 * so every instance shares it; the first submit after it is null creates it. ITaskListener splits
 * work into onTask on a pool thread, then onResult on the main thread, while INoUiTaskListener has
 * only onTask. Both submit methods return this so calls can be chained.
 */
package com.fentevik.lggcb.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class GoodsAsynTask<T> {
    /**
     * Shared by all instances; null until the first submit and again after shutdownPool.
     */
    private static ExecutorService threadPool;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only read when the static pool is created, so it has no effect once the pool exists.
     */
    private int poolSize = 6;

    private void shutdownPool() {
        if (threadPool != null) {
            // shutdownNow interrupts running tasks and drops queued ones; clearing the field lets
            // the next submit build a fresh pool.
            threadPool.shutdownNow();
            threadPool = null;
        }
    }

    private void waitForPoolTermination() {
        if (null != threadPool)
            try {
                // Blocks the calling thread for up to 60 seconds; it can return early only once
                // the pool has terminated, which needs a prior shutdown.
                threadPool.awaitTermination(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    }

    public GoodsAsynTask<T> submit(ITaskListener<T> task) {
        if (null == threadPool)
            threadPool = Executors.newFixedThreadPool(poolSize);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (null != task) {
                    // Declared final so the Runnable posted to the main thread can capture it.
                    final T t;
                    try {
                        t = task.onTask();
                    } catch (RuntimeException e) {
                        // Logged here: thrown on a pool thread it would end the process.
                        e.printStackTrace();
                        // When onTask throws, onResult is never posted, so the caller gets no
                        // callback at all.
                        return;
                    }
                    // onResult runs on the main thread, strictly after onTask has returned.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onResult(t);
                        }
                    });
                }
            }
        });
        return this;
    }

    public GoodsAsynTask<T> submit(INoUiTaskListener<T> task) {
        if (null == threadPool)
            threadPool = Executors.newFixedThreadPool(poolSize);
        // The Future returned by submit is discarded, so the caller cannot wait for or cancel this
        // task.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (null != task) {
                    try {
                        task.onTask();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return this;
    }

    public interface ITaskListener<T> {
        public void onResult(T t);

        public T onTask();
    }

    public interface INoUiTaskListener<T> {
        public void onTask();
    }

}
