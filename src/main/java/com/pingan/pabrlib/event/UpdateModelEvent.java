package com.pingan.pabrlib.event;

/**
 * The detection models have been updated.
 */
public class UpdateModelEvent {
}
