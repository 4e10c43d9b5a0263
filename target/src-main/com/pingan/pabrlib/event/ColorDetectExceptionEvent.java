package com.pingan.pabrlib.event;

public class ColorDetectExceptionEvent {
    public final String msg;
    /**
     * isRetry is mutable, unlike msg.
     */
    public boolean isRetry;

    public ColorDetectExceptionEvent(String msg, boolean isRetry) {
        this.msg = msg;
        this.isRetry = isRetry;
    }
}
