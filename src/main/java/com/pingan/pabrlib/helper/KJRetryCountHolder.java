package com.pingan.pabrlib.helper;

/**
 * Holds how many detection attempts the server still allows, as last reported.
 */
public class KJRetryCountHolder {

    private static final KJRetryCountHolder INSTANCE = new KJRetryCountHolder();

    private volatile int count;

    private KJRetryCountHolder() {
    }

    public static KJRetryCountHolder getInstance() {
        return INSTANCE;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
