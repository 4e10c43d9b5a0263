package com.fentevik.lggcb.main.event;

/**
 * Marker event with no fields; the event's type alone is the signal, so subscribers match on the
 * class.
 */
public class MineCenterRedBubbleEvent {
}
