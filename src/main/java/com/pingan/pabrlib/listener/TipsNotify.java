package com.pingan.pabrlib.listener;

import com.pingan.pabrlib.eauth.PabrTips;

/**
 * Receives the tips to show the user during detection.
 */
public interface TipsNotify {

    void setTips(PabrTips.Tips tips);

    /**
     * A tip by its code (PabrTips.getTips).
     */
    void setTips(int tipsCode);

    /**
     * The service answered with an error; msg is shown as the tip.
     */
    void setServiceError(String msg);
}
