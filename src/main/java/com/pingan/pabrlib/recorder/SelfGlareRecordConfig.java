package com.pingan.pabrlib.recorder;

/**
 * Recording settings of the self-glare step.
 */
public class SelfGlareRecordConfig extends RecordConfig {

    public SelfGlareRecordConfig(int width, int height, String videoUri, boolean isPad) {
        super(width, height, videoUri, isPad);
    }
}
