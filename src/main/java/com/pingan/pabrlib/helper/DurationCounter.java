package com.pingan.pabrlib.helper;

import android.os.SystemClock;

/**
 * Measures time from its creation.
 */
public class DurationCounter {

    private final long start = SystemClock.elapsedRealtime();

    /**
     * Milliseconds since this counter was created.
     */
    public long getDuration() {
        return SystemClock.elapsedRealtime() - start;
    }
}
