package com.pingan.pabrlib.nativeso;

/**
 * What PoseDetectorNative found in one frame.
 */
public class PoseInfo {
    /**
     * Milliseconds the detection took.
     */
    public long dtime;
}
