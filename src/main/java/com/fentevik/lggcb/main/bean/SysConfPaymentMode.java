/*
 * One settlement option with an integer id and a name. getViewText supplies the name, and
 * isEqualTo matches options by id.
 */
package com.fentevik.lggcb.main.bean;

/**
 * @Description:结算方式实体类
 */
public class SysConfPaymentMode extends AbsSysConfViewData {
    private int paymentId;
    private String paymentName;

    public int getPaymentId() {
        return paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    /**
     * Reads info.paymentId directly and ignores names; a null argument gives false.
     */
    public boolean isEqualTo(SysConfPaymentMode info) {
        return info != null && paymentId == info.paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    @Override
    public String getViewText() {
        return paymentName;
    }
}
