package com.pingan.pabrlib.event;

/**
 * 主动忽略检测异常
 */

public class ColorDetectIgnoreEvent {
    /**
     * isRetry is a mutable public field, set at construction.
     */
    public boolean isRetry;

    public ColorDetectIgnoreEvent(boolean isRetry) {
        this.isRetry = isRetry;
    }
}
