package com.fentevik.lggcb.webview.js.event;

/**
 * Event with no fields. Posting an instance is the whole message.
 */
public class RefreshYunliEvent {

    public RefreshYunliEvent() {
    }
}
