package com.pingan.pabrlib.event;

/**
 * The service answered with an error.
 */
public class ServiceErrorEvent {
}
