package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.model.IDCardInfo;

/**
 * Holds the ID card read by OCR until the user has confirmed it.
 */
public class IDCardInfoHolder {

    private static final IDCardInfoHolder INSTANCE = new IDCardInfoHolder();

    private volatile IDCardInfo idCardInfo;

    private IDCardInfoHolder() {
    }

    public static IDCardInfoHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a card has been set.
     */
    public IDCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    public void setIdCardInfo(IDCardInfo idCardInfo) {
        this.idCardInfo = idCardInfo;
    }
}
