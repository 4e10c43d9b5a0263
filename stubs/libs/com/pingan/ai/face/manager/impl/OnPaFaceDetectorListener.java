// Stand-in for the face engine's listener (com.pingan.ai.face, a device binary that can't be had).
package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.util.List;

/**
 * What the face engine reports during a liveness detection.
 */
public abstract class OnPaFaceDetectorListener {

    /**
     * The user is asked for the motion (a motion code).
     */
    public abstract void onDetectMotionTips(int motion);

    public abstract void onDetectMotionDone(int motion);

    /**
     * A tip about the face in frame (too far, covered, …).
     */
    public abstract void onDetectTips(int tipsCode, PaFaceDetectFrame frame);

    /**
     * Detection passed; frames[bestFrameIndex] is the best frame.
     */
    public abstract void onDetectComplete(int bestFrameIndex, PaFaceDetectFrame[] frames);

    /**
     * Detection stopped with an error, with the frames seen so far.
     */
    public abstract void onInterruptError(int errorCode, List<PaFaceDetectFrame> frames);
}
