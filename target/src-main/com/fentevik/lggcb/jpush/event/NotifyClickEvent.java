package com.fentevik.lggcb.jpush.event;

/**
 * Has no fields; posting an instance is the whole signal.
 */
public class NotifyClickEvent {
}
