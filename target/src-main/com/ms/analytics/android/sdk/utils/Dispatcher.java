package com.ms.analytics.android.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs every task on one background thread, in posting order.
 */
public class Dispatcher {
    private static String threadName = "Dispatcher";

    private Handler handler;

    public static Dispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void post(Runnable runnable) {
        this.postDelayed(runnable, 0L);
    }

    public void postDelayed(Runnable runnable, long interval) {
        // Drops pending posts of this same Runnable instance, so reposting reschedules it instead
        // of queuing a duplicate.
        this.handler.removeCallbacks(runnable);
        this.handler.postDelayed(runnable, interval);
    }

    public void removeCallbacksAndMessages() {
        // null matches every pending task and message.
        this.handler.removeCallbacksAndMessages(null);
    }

    private Dispatcher() {
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Built on first getInstance; class loading keeps this thread-safe.
     */
    private static class InstanceHolder {
        private static final Dispatcher INSTANCE = new Dispatcher();

        private InstanceHolder() {
        }
    }
}
