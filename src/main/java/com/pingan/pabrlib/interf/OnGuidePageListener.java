package com.pingan.pabrlib.interf;

/**
 * What the guide page's buttons ask for.
 */
public interface OnGuidePageListener {

    /**
     * Back: leave the guide without detecting.
     */
    void onBackClick();

    /**
     * Start: go on to the detection.
     */
    void onStartClick();
}
