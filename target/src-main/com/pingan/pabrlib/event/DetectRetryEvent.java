package com.pingan.pabrlib.event;

public class DetectRetryEvent {
    public final String title;

    public DetectRetryEvent(String msg) {
        // The constructor argument msg is stored as title.
        this.title = msg;
    }
}
