package com.pingan.pabrlib.event;

/**
 * The loading view is shown.
 */
public class LoadingShowingEvent {
}
