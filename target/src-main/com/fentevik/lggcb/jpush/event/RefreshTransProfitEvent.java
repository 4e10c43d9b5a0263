package com.fentevik.lggcb.jpush.event;

/**
 * Carries no data; receivers react to the event type alone.
 */
public class RefreshTransProfitEvent {
}
