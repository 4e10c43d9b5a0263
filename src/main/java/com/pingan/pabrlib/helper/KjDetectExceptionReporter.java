package com.pingan.pabrlib.helper;

/**
 * Reports exceptions of the face engine's detection for LiveOnDetectorListener.
 */
public class KjDetectExceptionReporter {
}
