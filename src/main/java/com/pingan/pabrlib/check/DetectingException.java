package com.pingan.pabrlib.check;

/**
 * A frame was offered while the detector was busy or already released.
 */
public class DetectingException extends Exception {

    public DetectingException() {
        super("detector busy or released");
    }
}
