package com.pingan.pabrlib.model;

import java.io.Serializable;

/**
 * The service's manual review switches: which capture the manual review uses, and whether a
 * review (ID card OCR) is needed at all.
 */
public class ManualReview implements Serializable {

    private boolean imgSwitch;
    private boolean bestImgSwitch;
    private boolean videoSwitch;
    private boolean commonSdkSwitch;
    private boolean openSdkHmflag;
    private boolean initPowerSwitch;
    private boolean review;

    public boolean isImgSwitchOpen() {
        return imgSwitch;
    }

    public boolean isBestImgSwitchOpen() {
        return bestImgSwitch;
    }

    public boolean isVideoSwitchOpen() {
        return videoSwitch;
    }

    public boolean isCommonSdkSwitch() {
        return commonSdkSwitch;
    }

    public boolean isOpenSdkHmflag() {
        return openSdkHmflag;
    }

    public boolean isInitPowerSwitchOpen() {
        return initPowerSwitch;
    }

    public boolean isReview() {
        return review;
    }
}
