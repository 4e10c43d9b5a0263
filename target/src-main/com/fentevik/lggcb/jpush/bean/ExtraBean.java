package com.fentevik.lggcb.jpush.bean;

/**
 * Adds money and index fields to the base body; money is kept as text and not parsed here.
 */
public class ExtraBean extends ExtraBaseBean {
    private String money;
    private String index;
    private String subIndex;

    public String getIndex() {
        return index;
    }

    public String getMoney() {
        return money;
    }

    public String getSubIndex() {
        return subIndex;
    }


    public void setIndex(String index) {
        this.index = index;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSubIndex(String subIndex) {
        this.subIndex = subIndex;
    }
}
