package com.fentevik.lggcb.main.event;

/**
 * Marker event with no fields; posting an instance is the whole message, so subscribers match on
 * the class.
 */
public class RefreshTodayCargoEvent {
}
