package com.pingan.pabrlib.eventbus;

/**
 * Where a subscriber method runs.
 */
public enum ThreadMode {
    /**
     * On the thread that posts the event.
     */
    POSTING,
    /**
     * On the main thread: at once when posted there, otherwise queued to the main looper.
     */
    MAIN
}
