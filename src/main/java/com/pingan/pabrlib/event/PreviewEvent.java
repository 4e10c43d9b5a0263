package com.pingan.pabrlib.event;

/**
 * The camera preview has started or changed.
 */
public class PreviewEvent {
}
