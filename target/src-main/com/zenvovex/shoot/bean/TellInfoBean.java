package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * Holds one mobileNo string, which is null until setMobileNo is called.
 */
public class TellInfoBean implements Serializable {
    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
