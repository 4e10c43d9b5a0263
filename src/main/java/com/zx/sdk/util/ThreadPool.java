package com.zx.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadPool {

    /**
     * One daemon thread, so work runs in the order it was queued: the config loaded by init is in
     * place before a start queued after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "zx-sdk");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadPool() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
