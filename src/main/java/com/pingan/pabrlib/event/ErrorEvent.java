package com.pingan.pabrlib.event;

/**
 * A detection step failed.
 */
public class ErrorEvent {
}
