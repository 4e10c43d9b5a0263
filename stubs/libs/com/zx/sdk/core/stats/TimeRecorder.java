// Stand-in for the ZX device-id SDK's TimeRecorder (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.core.stats;

/**
 * Times the current start of the SDK.
 */
public final class TimeRecorder {

    private static volatile long startTime;

    private TimeRecorder() {
    }

    /**
     * @param timeStamp when the start began, epoch milliseconds
     */
    public static void start(long timeStamp) {
        startTime = timeStamp;
    }

    /**
     * Milliseconds since the last {@link #start(long)}; 0 before the first.
     */
    public static long elapsed() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }
}
