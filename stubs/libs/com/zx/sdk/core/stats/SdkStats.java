// Stand-in for the ZX device-id SDK's SdkStats (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.core.stats;

/**
 * Counts the SDK's starts in this process.
 */
public final class SdkStats {

    public static final SdkStats INSTANCE = new SdkStats();

    private int startCount;
    private long lastStartTime;

    private SdkStats() {
    }

    /**
     * Counts a new start and notes when it began.
     */
    public synchronized void init() {
        startCount++;
        lastStartTime = System.currentTimeMillis();
    }

    public synchronized int getStartCount() {
        return startCount;
    }

    public synchronized long getLastStartTime() {
        return lastStartTime;
    }
}
