package com.pingan.pabrlib.event;

/**
 * Asks the running detection page to close (FaceDetection.finish).
 */
public class FinishFaceDetectEvent {
}
