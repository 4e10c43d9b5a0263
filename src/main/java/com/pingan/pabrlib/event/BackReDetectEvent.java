package com.pingan.pabrlib.event;

/**
 * The user came back to detect again.
 */
public class BackReDetectEvent {
}
