package com.fentevik.lggcb.minefragment.bean;

import java.io.Serializable;

/**
 * One oil card entry. Every code is compared as a string with equals, never parsed as a number.
 */
public class OilItemBean implements Serializable{
    /**
     * Matches isBind: "-1" means not bound and "0" means bound. Any other value matches neither
     * constant.
     */
    public static final String BIND_NO = "-1";
    public static final String BIND_YES = "0";
    /**
     * Matches oilBgType. Code "0" (other) has no constant, so it gets no card background.
     */
    public static final String OIL_ZSY = "2";
    public static final String OIL_ZSH = "1";
    private String driverCarNo;
    private String driverName;
    private String isBind;//"-1:未绑定,0:已绑定
    private String oilBgType;//'1：中石化,2：中石油,0其他',
    private String oilCardNo;//油加签约编号
    /**
     * Deprecated. The adapter shows oilTypeName instead of this code.
     */
    @Deprecated
    private String oilType;//'0加油卡签约，1加气卡签约',
    private String oilTypeName;//'加油卡签约标题',
    private String oilMobile;
    /**
     * A string balance. The adapter shows "0" when it is empty.
     */
    private String preOilBalance;//'加油余额

    public String getDriverCarNo() {
        return driverCarNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getIsBind() {
        return isBind;
    }

    public String getOilBgType() {
        return oilBgType;
    }

    public String getOilCardNo() {
        return oilCardNo;
    }

    public String getOilMobile() {
        return oilMobile;
    }

    public String getOilType() {
        return oilType;
    }

    public String getOilTypeName() {
        return oilTypeName;
    }

    public String getPreOilBalance() {
        return preOilBalance;
    }

    public void setDriverCarNo(String driverCarNo) {
        this.driverCarNo = driverCarNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public void setOilBgType(String oilBgType) {
        this.oilBgType = oilBgType;
    }

    public void setOilCardNo(String oilCardNo) {
        this.oilCardNo = oilCardNo;
    }

    public void setOilMobile(String oilMobile) {
        this.oilMobile = oilMobile;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public void setOilTypeName(String oilTypeName) {
        this.oilTypeName = oilTypeName;
    }

    public void setPreOilBalance(String preOilBalance) {
        this.preOilBalance = preOilBalance;
    }


}
