package com.pingan.pabrlib.event;

/**
 * The current detection step has finished.
 */
public class DetectDoneEvent {
}
