package com.zenvovex.shoot.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * All instances share one static pool of six threads, created on the first submit.
 */
public class GoodsAsynTask<T> {

    private static ExecutorService executor;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private int threadCount = 6;

    private void awaitExecutorTermination() {
        if (executor != null) {
            try {
                executor.awaitTermination(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public GoodsAsynTask<T> submit(final INoUiTaskListener<T> listener) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // A null listener still submits a task, which does nothing.
                if (listener != null) {
                    listener.onTask();
                }
            }
        });
        return this;
    }

    private void shutdownExecutor() {
        if (executor != null) {
            // shutdownNow interrupts running tasks; clearing the field lets the next submit build
            // a fresh pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    public interface ITaskListener<T> {
        T onTask();
        void onResult(T data);
    }

    public GoodsAsynTask<T> submit(final ITaskListener<T> listener) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // onTask runs on a pool thread; its result, null included, is handed to
                    // onResult on the main thread.
                    final T data = listener.onTask();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(data);
                        }
                    });
                }
            }
        });
        return this;
    }

    public interface INoUiTaskListener<T>{
        void onTask();
    }

}
