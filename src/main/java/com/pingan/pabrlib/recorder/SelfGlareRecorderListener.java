package com.pingan.pabrlib.recorder;

/**
 * Listener of a GlareRecorder, which also reports the face check it runs while recording.
 */
public abstract class SelfGlareRecorderListener implements RecorderListener {

    /**
     * Result code of the face check on the recorded frames.
     */
    public abstract void onDetectedResult(int result);
}
