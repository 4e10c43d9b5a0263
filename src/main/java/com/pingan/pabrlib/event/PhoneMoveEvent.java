package com.pingan.pabrlib.event;

/**
 * The phone was moved during detection.
 */
public class PhoneMoveEvent {
}
