package com.pingan.pabrlib.util;

/**
 * Timer used by the self-glare step to change the background colours.
 */
public class TimersTask {

    /**
     * Called on each tick with the number of ticks so far.
     */
    public interface TimerCallback {
        void scheduled(int count);
    }
}
